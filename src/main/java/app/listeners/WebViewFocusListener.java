/*
 * When the BrowserWebView gains focus, it asks the host to show the web view; losing focus does
 * nothing. The host must be a non-null MainActivity, otherwise the cast or the null check throws.
 */
package app.listeners;

import android.view.View;

import club.tordator.zoombrowser.MainActivity;

import java.util.Objects;

public class WebViewFocusListener implements View.OnFocusChangeListener
{
    public final BrowserWebView webView;

    public WebViewFocusListener(BrowserWebView webView)
    {
        this.webView = webView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        MainActivity activity = (MainActivity) webView.host;

        Objects.requireNonNull(activity);

        System.out.println("onfocus webview: "+hasFocus);

        if(hasFocus)
            activity.showWebView();
    }
}
