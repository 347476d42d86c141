/*
 * Detects when the soft keyboard opens or closes by comparing the root view's height with the
 * window's visible frame on every global layout pass. A change is counted only when the visible or
 * hidden state flips, and it is printed together with the URL field's focus state.
 */
package app.listeners;

import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import club.tordator.zoombrowser.MainActivity;

import callbacks.BrowserCallback;

// Classe para obter o evento de quando o teclado aparece ou desaparece da tela

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final BrowserCallback host;

    /**
     * A height difference of at least this many dp is treated as the keyboard being shown.
     */
    public final int thresholdDp;

    /**
     * Reused on every layout pass, so no new Rect is allocated each time.
     */
    public final Rect visibleFrame;
    /**
     * Starts false, so the first pass that measures an open keyboard counts as a change.
     */
    public boolean keyboardVisible;

    public KeyboardVisibilityListener(MainActivity activity, View rootView, BrowserCallback host) {
        this.rootView = rootView;
        this.host = host;
        this.thresholdDp = 148;
        this.visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        // At a density of 2.0, 148 dp becomes 296 px.
        int thresholdPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, thresholdDp, rootView.getResources().getDisplayMetrics());

        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        // With a root height of 2000 px and a visible frame from 0 to 1500, the difference is 500.
        // Since 500 ≥ 296, the keyboard counts as visible.
        boolean isNowVisible = rootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) >= thresholdPx;

        if (isNowVisible == keyboardVisible) {
            // Evita o simulador reportar varios eventos
            Log.i("Keyboard state", "Ignoring global layout change...");
        } else {
            keyboardVisible = isNowVisible;

            // The host must be a MainActivity here, or this cast throws ClassCastException.
            MainActivity mainActivity = (MainActivity) host;

            System.out.println("status teclado aberto: " + isNowVisible + "status focus edittext: " + mainActivity.linkEditText.isFocused());
        }
    }
}
