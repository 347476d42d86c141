/*
 * Handles the confirming button of a clear-all-tabs dialog. It closes the dialog, detaches and
 * deletes every tab, empties the list, and resets the activity's web view, container, address text
 * and tab-list visibility.
 */
package app.listeners;

import android.content.DialogInterface;

import club.tordator.zoombrowser.MainActivity;
import club.tordator.zoombrowser.models.Aba;

public class ClearTabsDialogListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    public ClearTabsDialogListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        for(Aba tab : activity.tabs)
        {
            tab.setWebView(null);
            tab.delete();
        }
        // The list is emptied only after the loop, so the loop never iterates a list it is
        // changing.
        activity.tabs.clear();
        activity.tabsAdapter.notifyDataSetChanged();
        activity.webView = null;
        activity.webViewContainer.removeAllViews();
        activity.fullUrl = "";
        activity.linkEditText.setText("");
        activity.updateTabsListVisibility();
    }
}
