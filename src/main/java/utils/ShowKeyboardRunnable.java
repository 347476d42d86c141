/*
 * Asks the InputMethodManager to open the keyboard for one field.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the soft keyboard for one field; posted after the field asks for focus.
 */
public class ShowKeyboardRunnable implements Runnable {

    public final Activity activity;
    public final EditText editText;

    public ShowKeyboardRunnable(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only acts for the view that holds input focus; SHOW_IMPLICIT marks the
        // request as not made directly by the user.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
