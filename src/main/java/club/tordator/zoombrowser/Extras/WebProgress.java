/*
 * Draws the strip in onDraw from two settings, colour and progress, each of which forces a redraw
 * when set.
 */
package club.tordator.zoombrowser.Extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page-load bar: a strip in one colour across the loaded share (0 to 100) of its width.
 */
public class WebProgress extends View {

    public final Paint paint = new Paint();
    public int progress;

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(String color) {
        // parseColor throws IllegalArgumentException for a string it cannot read, such as a
        // missing '#'.
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setWebProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress is used as given: width 300 and progress 40 give a bar ending at 300 × 40 / 100
        // = 120.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
