/*
 * Resets the browser to a blank state when the settings screen returns RESULT_OK, and ignores
 * every other result code.
 */
package app.listeners;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import club.tordator.zoombrowser.MainActivity;

public class SettingsResultListener implements ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;

    public SettingsResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            System.out.println("debug onactivty result setting activity");
            // Tabs are cleared and the adapter told before the WebView reference and container are
            // dropped. The URL state is then emptied and the new-tab input shown.
            activity.tabs.clear();
            activity.tabsAdapter.notifyDataSetChanged();
            activity.webView = null;
            activity.webViewContainer.removeAllViews();
            activity.fullUrl = "";
            activity.linkEditText.setText("");
            activity.currentTab = null;
            activity.showNewTabInput();
        }
    }
}
