/*
 * Wraps an android Path and tracks its current end point, which begin resets and lineTo advances,
 * so callers can read where the outline stopped.
 */
package app.shape;

import android.graphics.Path;

/**
 * Records an outline: a start point and the straight segments after it. The shadow angles that
 * begin takes are not drawn here.
 */
public class PathBuilder {

    public final Path path = new Path();
    public float endX;
    public float endY;

    public void begin(float startX, float startY, float startShadowAngle, float endShadowAngle) {
        // Dropping the earlier outline lets one builder be reused.
        path.reset();
        path.moveTo(startX, startY);
        endX = startX;
        endY = startY;
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }
}
