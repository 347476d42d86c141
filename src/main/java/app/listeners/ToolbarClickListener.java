/*
 * Handles toolbar clicks for MainActivity, with the action code chosen at construction picking one
 * branch. Most branches act on the activity's shared fields, such as the URL field, fullUrl, the
 * current WebView and the menu layouts. Codes 0 to 8 each have their own branch, and any other
 * value opens the privacy policy page.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import club.tordator.zoombrowser.MainActivity;
import club.tordator.zoombrowser.R;
import club.tordator.zoombrowser.SettingsActivity;

import utils.WindowHelper;
import utils.ShowKeyboardRunnable;

public final class ToolbarClickListener implements View.OnClickListener {

    /**
     * Fixed per instance, so each toolbar control gets its own listener object.
     */
    public final int action;

    public final MainActivity activity;

    public ToolbarClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Open SettingsActivity
                Intent settingsIntent = new Intent(activity, SettingsActivity.class);

                // Started through the activity's result launcher, so the settings result comes
                // back through that launcher's callback.
                activity.activityResultLauncher.launch(settingsIntent, null);
            }break;
            case 1: {
                // Close menu when outside of it is tapped
                activity.otherItemsLayout.setVisibility(View.GONE);
            }break;
            case 2: {
                // Going back in history is skipped while there is no current WebView.
                WindowHelper.hideKeyboard(activity);
                if (activity.webView != null)
                    activity.webView.goBack(); // Go back in webview history
            }break;
            case 3: {
                WindowHelper.hideKeyboard(activity);
                // Aumentar zoom:
                if (activity.webView != null) {
                    System.out.println("debug click btn aumentar: " + activity.webView.getSettings().getTextZoom());
                    // Text zoom rises by 10 points, so 100 becomes 110 and the label then reads
                    // "110%".
                    activity.webView.getSettings().setTextZoom(activity.webView.getSettings().getTextZoom() + 10);
                    activity.zoomPercentText.setText(activity.webView.getSettings().getTextZoom() + "%");
                }
            }break;
            case 4: {
                // Open or close more options menu
                int visibility = activity.navigationIconsLayout.getVisibility();
                // Only GONE counts as hidden. VISIBLE or INVISIBLE both switch to GONE, and GONE
                // switches to VISIBLE.
                activity.navigationIconsLayout.setVisibility(visibility != View.GONE ? View.GONE : View.VISIBLE);
            }break;
            case 5: {
                // Set EditText on focus, clear text from URL and get it ready for input
                EditText editText = activity.linkEditText;
                // The keyboard runnable runs 100 ms later, after the focus changes on the next
                // lines have already happened.
                editText.requestFocus();
                editText.postDelayed(new ShowKeyboardRunnable(activity,editText),100);
                activity.linkEditText.clearFocus();
                activity.webViewContainer.requestFocus();
                activity.showWebView();
                // Replaces whatever was typed with fullUrl.
                activity.linkEditText.setText(activity.fullUrl);
                // The field is refilled with fullUrl before the display mode is switched.
                activity.toggleUrlDisplay(false);
            }break;
            case 6: {
                // The positive button's listener clears the tabs and the negative one dismisses
                // the dialog. R.string.t1 to t3 supply the texts.
                new AlertDialog.Builder(activity).setTitle(R.string.t1).setCancelable(true)
                            .setPositiveButton(R.string.t2, new ClearTabsDialogListener(activity))
                            .setNegativeButton(R.string.t3, new DismissDialogListener(activity)).show();
            }break;
            case 7: {
                EditText editText = activity.linkEditText;
                // Get OS clipboard
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Stays empty if there is no clip, the first item has no text, or any step throws.
                // In that case the field is cleared.
                String text = "";
                try {
                    text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                } catch (Exception ignored) { }
                editText.setText(text);
            }break;
            case 8: {
                // Get URL text and put it in a send intent
                String url = activity.linkEditText.getText().toString().trim();
                // Shares the trimmed URL field text as plain text.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                shareIntent.setType("text/plain");
                // A null chooser title leaves the system's default title in place.
                activity.startActivity(Intent.createChooser(shareIntent, null));
            }break;
            default: {
                // Open privacy policy in web browser
                try {
                    // Any failure to start the viewer, such as no app handling the intent, is
                    // swallowed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy.html"));
                    activity.startActivity(intent);
                } catch (Exception ignored) { }
            }break;
        }
    }
}
