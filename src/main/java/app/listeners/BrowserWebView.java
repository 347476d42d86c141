/*
 * A WebView that sets itself up for zoomable, JavaScript-enabled browsing and attaches focus,
 * chrome, download and page clients, each holding a reference back to it. navigateTo stores the
 * typed text in searchQuery, forces https, and records the result in currentUrl, which getUrl
 * returns in place of the WebView's own address. PageClient reads searchQuery and failedUrl to
 * fall back to a search when an address cannot be resolved.
 */
package app.listeners;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import callbacks.BrowserHost;

public class BrowserWebView extends WebView
    {
        public BrowserHost host;
        public Context context;
        public String currentUrl;
        public String failedUrl = "";
        public String searchQuery = "";

        public BrowserWebView(Context context, BrowserHost host)
        {
            super(context);
            this.host = host;
            this.context = context;

            setOnFocusChangeListener(new WebViewFocusListener(this));

            WebSettings sets = getSettings();

            sets.setUseWideViewPort(true);

            sets.setSupportZoom(true);

            sets.setBuiltInZoomControls(true);
            // Pinch zoom still works through the built-in controls, but the on-screen zoom buttons
            // stay hidden.
            sets.setDisplayZoomControls(false);

            sets.setJavaScriptEnabled(true);


            // A fixed mobile browser user-agent string is sent in place of the WebView default.
            sets.setUserAgentString("Mozilla/5.0 (Linux; Android 10; SM-G970F) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko)" +
                    " Chrome/75.0.3396.81 Mobile Safari/537.36");

            setWebChromeClient(new WebChromeHandler(this));
            setDownloadListener(new BrowserDownloadListener(this));
            setWebViewClient(new PageClient(this));
        }
        
        // Remembers the typed text for a search fallback and loads it over https
        public void navigateTo(String url)
        {
            this.searchQuery = url;

            url = url.replace("http://", "https://");

            if(!url.contains("https://"))
                url = "https://" + url;

            currentUrl = url;
            loadUrl(url);
        }

        /**
         * Returns the value last set by navigateTo or setUrl, so it is null before either is
         * called and does not follow redirects by itself.
         */
        @Override
        public String getUrl()
        {
            return currentUrl;
        }
        
        public void setUrl(String url)
        {
            this.currentUrl = url;
        }
    }
