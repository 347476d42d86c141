/*
 * Handles clicks from MainActivity's navigation controls, with the action code given at
 * construction choosing the branch. Most branches hide the keyboard first and then act on the
 * activity's shared fields. These include the current WebView, the URL field, the zoom label and
 * the tabsOpen flag, which other listeners also read and write. Codes 0 to 6 each have their own
 * branch, and any other value copies the URL field to the clipboard.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import android.content.ClipData;
import android.content.ClipboardManager;

import club.tordator.zoombrowser.MainActivity;

import utils.WindowHelper;

public final class NavigationClickListener implements View.OnClickListener {

    /**
     * Fixed per instance, so one listener object serves exactly one control.
     */
    public final int action;
    public final MainActivity activity;

    public NavigationClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Open bottom menu
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {  // Make sure a view has focus
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);  // Hide keyboard
                }
                // The menu is shown whether or not a view had focus.
                activity.otherItemsLayout.setVisibility(View.VISIBLE);
            }break;
            case 1: {
                // History navigation is skipped while there is no current WebView.
                WindowHelper.hideKeyboard(activity);
                if (activity.webView != null)
                    activity.webView.goForward();  // Advance webview history
            }break;
            case 2: {
                WindowHelper.hideKeyboard(activity);
                // Without a connection the page is not reloaded, and an error dialog is shown
                // instead.
                if (WindowHelper.isConnected(activity)) {  // Atualiza a webview:
                    if (activity.webView != null)
                        activity.webView.reload();
                } else {
                    activity.showErrorDialog();  // Avisa erro de conexao caso nao tenha conexao
                }
            }break;
            case 3: {
                WindowHelper.hideKeyboard(activity);
                // Diminuir zoom:
                if (activity.webView != null) {
                    // Text zoom drops by 10 points, so 100 becomes 90 and the label then reads
                    // "90%". The label is read back from the settings rather than computed.
                    activity.webView.getSettings().setTextZoom(activity.webView.getSettings().getTextZoom() - 10);
                    activity.zoomPercentText.setText(activity.webView.getSettings().getTextZoom() + "%");
                }
            }break;
            // This only clears the field and leaves fullUrl unchanged.
            case 4: {
                // Text input "x" button click listener which clears text
                activity.linkEditText.setText("");
            }break;
            case 5: {
                // Nova aba: abre about:blank, define ela como aba atual e esconde lista de abas
                activity.linkEditText.setText("about:blank");

                // Both the field and fullUrl are set before createTabFromInput runs.
                activity.fullUrl = "about:blank";
                activity.createTabFromInput();

                // The flag is reset after the tab is created, so the next tab-list click opens the
                // list.
                activity.tabsOpen = false;
            }break;
            case 6: {
                WindowHelper.hideKeyboard(activity);
                // Clique no elemento que mostra a lista de abas:
                if (!activity.tabsOpen) {
                    // Abrir a lista
                    activity.updateTabsListVisibility();
                    System.out.println("cai aqui ------------------- " + activity.tabs.size());
                    // The two branches toggle this flag and swap the visibility of the same four
                    // views, so the tab list and the web view area are never shown together.
                    activity.tabsOpen = true;

                    activity.contentLayout.setVisibility(View.VISIBLE);
                    activity.tabsLayout.setVisibility(View.VISIBLE);
                    activity.webViewContainer.setVisibility(View.GONE);
                    activity.bottomItemsLayout.setVisibility(View.GONE);
                } else {
                    // Fechar a lista
                    System.out.println("cai aqui ------------------- 2222222222");
                    activity.tabsOpen = false;
                    activity.contentLayout.setVisibility(View.GONE);
                    activity.tabsLayout.setVisibility(View.GONE);
                    activity.webViewContainer.setVisibility(View.VISIBLE);
                    activity.bottomItemsLayout.setVisibility(View.VISIBLE);
                }
            }break;
            default: {
                // Copy URL to clipboard
                String text = activity.linkEditText.getText().toString().trim();
                try {
                    // The toast appears before the copy, so it shows even when the clipboard step
                    // fails, because that exception is swallowed.
                    Toast.makeText(activity, "Copiado!", Toast.LENGTH_LONG).show();
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip has an empty label and carries the trimmed field text.
                    ClipData clip = ClipData.newPlainText("", text);
                    clipboard.setPrimaryClip(clip);
                } catch (Exception ignored) { }
            }break;
        }
    }
}
