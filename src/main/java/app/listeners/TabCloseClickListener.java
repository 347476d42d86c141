package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import club.tordator.zoombrowser.MainActivity;
import club.tordator.zoombrowser.models.Aba;

import adapters.TabHolder;

/**
 * first and second depend on action. Action 0 expects (MainActivity, AlertDialog), and any other
 * action expects (TabHolder, Aba). A mismatch throws ClassCastException.
 */
public final class TabCloseClickListener implements View.OnClickListener {

    public final int action;

    public final Object first;
    public final Object second;


    public TabCloseClickListener(Object first, Object second, int action) {
        this.first = first;
        this.second = second;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                MainActivity mainActivity = (MainActivity) first;
                AlertDialog dialog = (AlertDialog) second;

                // Salva a preferencia de exibir a mensagem inicial
                mainActivity.preferences.sharedPreferences.edit().putBoolean("exibirMsgInicial", true).apply();

                dialog.dismiss();
            }break;
            default: {
                TabHolder holder = (TabHolder) this.first;
                Aba tab = (Aba) this.second;
                MainActivity mainActivity = (MainActivity) holder.host;
                System.out.println("debug fechar aba: " + tab.getUrl() + "  " + tab.getId());

                // The tab is deleted and detached from its WebView before it leaves the list and
                // the adapter is refreshed. The WebView is destroyed, so its page stops running.
                tab.delete();
                if (tab.getWebView() != null)
                    tab.getWebView().destroy();
                tab.setWebView(null);
                mainActivity.tabs.remove(tab);

                mainActivity.tabsAdapter.notifyDataSetChanged();

                if (!mainActivity.tabs.isEmpty()) {
                    // Se a aba fechada for a atual, selecionar a primeira existente
                    if (tab.getId().equals(mainActivity.currentTab.getId())) {
                        mainActivity.currentTab = mainActivity.tabs.get(0);

                        // WebViews are created lazily, full size, and navigated to the tab's URL.
                        if (mainActivity.currentTab.getWebView() == null) {
                            // Cria o webview
                            BrowserWebView webView = new BrowserWebView(mainActivity, mainActivity);
                            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                            webView.navigateTo(mainActivity.currentTab.getUrl());
                            mainActivity.currentTab.setWebView(webView);
                        }

                        // The container only ever holds the current tab's WebView.
                        mainActivity.webView = mainActivity.currentTab.getWebView();
                        // Remove a webview da tela e adiciona a webview da aba
                        mainActivity.webViewContainer.removeAllViews();
                        mainActivity.webViewContainer.addView(mainActivity.currentTab.getWebView());

                        mainActivity.linkEditText.setText(mainActivity.currentTab.getUrl());
                    }
                } else {
                    // Se nao tiver mais abas
                    mainActivity.webViewContainer.removeAllViews();
                    // With no tabs left, webView is null, and later users must handle that.
                    mainActivity.webView = null;
                }
                mainActivity.updateTabsListVisibility();
                // The field and fullUrl are cleared only when no tab remains.
                if (mainActivity.tabs.isEmpty()) {
                    mainActivity.linkEditText.setText("");
                    mainActivity.fullUrl = "";
                }
            }break;
        }
    }
}
