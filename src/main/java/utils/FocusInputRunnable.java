/*
 * Asks the InputMethodManager to hide the keyboard using the field's window token; as a Runnable
 * it can be posted to run after the current event.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard from one field once a typed address starts loading, so the browsing
 * layout shows rather than edit mode.
 */
public class FocusInputRunnable implements Runnable {

    public final Activity activity;
    public final EditText editText;

    public FocusInputRunnable(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 adds no restriction, so the keyboard hides whether it was opened explicitly or
        // implicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
