/*
 * Handles three kinds of click, chosen by the action code. The untyped first and second fields are
 * cast differently in each branch. Action 0 loads a start page into the container, action 1
 * records a preference and closes the activity, and any other value makes the clicked tab current
 * and shows its WebView.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.view.ViewGroup;

import club.tordator.zoombrowser.MainActivity;
import club.tordator.zoombrowser.models.Aba;

import adapters.TabHolder;

public final class TabSwitchClickListener implements View.OnClickListener {

    public final int action;

    /**
     * Action 0 needs a MainActivity and a LinearLayout, and action 1 needs a MainActivity and an
     * AlertDialog. Any other action needs a TabHolder and an Aba, and a wrong pair throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;

    public TabSwitchClickListener(Object first, Object second, int action) {
        this.first = first;
        this.second = second;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainActivity mainActivity = (MainActivity) first;
                // The container's first child must exist, or getChildAt returns null and the next
                // call fails.
                LinearLayout linearLayout = (LinearLayout) second;

                // Seta a url inicial como pesquisa:
                mainActivity.webViewContainer.getChildAt(0).setVisibility(View.VISIBLE);

                // The field and fullUrl are set before loadTypedUrl runs. The passed layout
                // is removed only after the load starts.
                mainActivity.linkEditText.setText("https://google.com");
                mainActivity.fullUrl = "https://google.com";

                mainActivity.loadTypedUrl();

                mainActivity.webViewContainer.removeView(linearLayout);

            }break;
            case 1: {
                MainActivity mainActivity = (MainActivity) first;
                AlertDialog dialog = (AlertDialog) second;

                // Salva a preferencia de exibir a mensagem inicial
                mainActivity.preferences.sharedPreferences.edit().putBoolean("exibirMsgInicial", false).apply();

                // Dismissing before finish closes the dialog before the activity goes away. False
                // is stored for exibirMsgInicial here, while the tab-close listener stores true.
                dialog.dismiss();
                mainActivity.finish();
            }break;
            default: {
                TabHolder holder = (TabHolder) this.first;
                MainActivity mainActivity = (MainActivity) holder.host;
                Aba tab = (Aba) this.second;

                mainActivity.currentTab = tab;
                mainActivity.tabsOpen = false;

                // A tab's WebView is created only on its first selection and kept on the tab, so
                // later switches reuse the loaded page.
                if (tab.getWebView() == null) {
                    // Cria o webview
                    BrowserWebView webView = new BrowserWebView(mainActivity, mainActivity);
                    webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    webView.navigateTo(tab.getUrl());
                    tab.setWebView(webView);
                }

                // The activity's current WebView must be set before the zoom label below reads
                // from it.
                mainActivity.webView = tab.getWebView();
                // Remove a webview da tela e adiciona a webview da aba
                mainActivity.webViewContainer.removeAllViews();
                // After removeAllViews the container holds only the selected tab's WebView.
                mainActivity.webViewContainer.addView(tab.getWebView());

                mainActivity.contentLayout.setVisibility(View.GONE);
                mainActivity.tabsLayout.setVisibility(View.GONE);
                mainActivity.webViewContainer.setVisibility(View.VISIBLE);
                mainActivity.bottomItemsLayout.setVisibility(View.VISIBLE);

                mainActivity.linkEditText.setText(mainActivity.currentTab.getUrl());
                // Zoom is read from the tab's own WebView, so each tab keeps its own text zoom.
                mainActivity.zoomPercentText.setText(mainActivity.webView.getSettings().getTextZoom() + "%");
            }break;
        }
    }
}
