package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import club.tordator.zoombrowser.MainActivity;

public class WebChromeHandler extends WebChromeClient
{
    public final BrowserWebView owner;

    public WebChromeHandler(BrowserWebView owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        System.out.println("on show custom view webview debug SHOWWW");

        // Full-screen video is handed to the host; the callback is not kept.
        owner.host.startVideoTelaCheia(view);
    }

    @Override
    public void onHideCustomView()
    {
        System.out.println("on show custom view webview debug HIDEEEE");

        owner.host.hideVideoTelaCheia(null);
    }

    @Override
    public void onProgressChanged(WebView view, final int newProgress)
    {
        // newProgress runs from 0 to 100 and goes straight to the progress bar.
        super.onProgressChanged(view, newProgress);

        System.out.println("debug on progress changed: "+newProgress);

        ((MainActivity) owner.host).loadingProgressBar.setWebProgress(newProgress);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon)
    {
        super.onReceivedIcon(view, icon);

        MainActivity activity = (MainActivity) owner.host;

        // An icon can arrive with no tab selected or no bitmap; both cases are ignored, and
        // otherwise the tab list is refreshed. An icon from a tab in the background is ignored too.
        if(activity.currentTab != null && icon != null && view == activity.webView)
        {
            activity.currentTab.setIconeSite(icon);
            activity.tabsAdapter.notifyDataSetChanged();
        }
    }
}
