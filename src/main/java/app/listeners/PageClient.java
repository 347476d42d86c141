/*
 * A WebViewClient for a BrowserWebView that reloads every link itself with http turned into https,
 * and mirrors load start and finish into the host, which must be a MainActivity because it is cast
 * to one. On start it updates the address bar, the current tab and the progress layout; on finish
 * it hides the progress layout. Connection errors show an inflated insecure-site notice.
 * Unresolvable addresses hide the view and search for owner.searchQuery; onPageFinished shows the
 * view again once a page other than the failed one loads.
 */
package app.listeners;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import club.tordator.zoombrowser.MainActivity;
import club.tordator.zoombrowser.R;

import java.util.Objects;

public class PageClient extends WebViewClient
{
    public final BrowserWebView owner;

    public PageClient(BrowserWebView owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest r)
    {
        System.out.println("overrideurl debug: "+r.getUrl().toString());

        view.loadUrl(r.getUrl().toString().replace("http://","https://"));

        return true;
    }

    /**
     * Overload for devices before API N; it applies the same https rewrite.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        System.out.println("overrideurl debug: "+url);

        view.loadUrl(url.replace("http://","https://"));

        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url)
    {
        super.onLoadResource(view, url);

        System.out.println("debug on load resource: "+url);
    }

    @Override
    public void onPageFinished(final WebView view, final String url)
    {
        {
            // Re-applying the current text zoom forces the page to lay out with it
            Objects.requireNonNull(owner);
            WebSettings wsettings = owner.getSettings();
            System.out.println("debug value text zoom: " + wsettings.getTextZoom());

            // The zoom is saved before the reset, e.g. 150 goes to 100 and then back to 150.
            int textZoom = wsettings.getTextZoom();
            wsettings.setTextZoom(100);
            wsettings.setTextZoom(textZoom);
        }

        ((MainActivity) owner.host).webProgressLayout.setVisibility(View.GONE);

        System.out.println("debug finish loading CABOUUU: "+url);

        if(view.getVisibility() == View.INVISIBLE && !url.equals(owner.failedUrl) &&
                !url.equals("about:blank") && !url.isEmpty())
        {
            System.out.println("debug finish loading VISIVELLLL: "+url);

            view.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    view.setVisibility(View.VISIBLE);
                }
            }, 500L);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        System.out.println("debug finish loading RECEBIERRO: "+failingUrl);
        System.out.println("description ERROR: "+description+" "+errorCode);

        // Connection and SSL failures show the insecure-site notice;
        // unresolvable addresses fall back to a web search for the typed text
        if (errorCode == WebViewClient.ERROR_UNKNOWN ||
                errorCode == WebViewClient.ERROR_FAILED_SSL_HANDSHAKE ||
                errorCode == WebViewClient.ERROR_CONNECT)
        {
            // The first child of the container is hidden and the notice is added after it in the
            // same container.
            MainActivity activity = (MainActivity) owner.host;

            if (activity.webViewContainer.getChildCount() > 0)
                activity.webViewContainer.getChildAt(0).setVisibility(View.GONE);

            LinearLayout sslNotice = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.msg_erro_ssl, null, false);

            activity.webViewContainer.addView(sslNotice);

            LinearLayout btnFecharSiteInseguro = sslNotice.findViewById(R.id.btnFecharSiteInseguro);

            btnFecharSiteInseguro.setOnClickListener(new TabSwitchClickListener(activity, sslNotice, 0));

        }

        else if(errorCode == WebViewClient.ERROR_BAD_URL
                ||
                errorCode == WebViewClient.ERROR_HOST_LOOKUP
                ||
                (description != null && description.equals("net::ERR_UNKNOWN_URL_SCHEME")))
        {
            // failedUrl is stored so that its own finish event does not reveal the view. Hiding
            // the view keeps the error page out of sight while the search loads.
            owner.failedUrl = failingUrl;
            view.setVisibility(View.INVISIBLE);
            // searchQuery is set only by navigateTo, so a clicked link that fails searches for the
            // last typed text. Uri.encode escapes it, e.g. "my site" becomes "my%20site".
            view.loadUrl("https://google.com/search?q="+Uri.encode(owner.searchQuery));
        }
        else
            super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        MainActivity activity = (MainActivity) owner.host;

        // This runs on every page start, redirects included, and each one is saved to the current
        // tab. A tab left loading in the background changes nothing.
        if (view != activity.webView)
            return;
        // The address bar shows each URL as loading starts, redirects included.
        activity.linkEditText.setText(url);

        activity.toggleUrlDisplay(false);

        // currentTab is null when no tab is selected, for example after all tabs are cleared; then
        // only the address bar and the progress layout change.
        if(activity.currentTab != null)
        {
            System.out.println("debug override url: NAO "+url);
            activity.currentTab.setUrl(url);
            activity.currentTab.save();
            activity.tabsAdapter.notifyDataSetChanged();
        }
        else
            System.out.println("debug override url: NULLLLL "+url);


        System.out.println("debug on START: "+url);

        // The progress layout is shown here and hidden again in onPageFinished.
        activity.webProgressLayout.setVisibility(View.VISIBLE);

    }
}
