/*
 * Answers a WebView download request by firing a VIEW intent for the URL from the owner's context;
 * user agent, disposition, MIME type and length play no part.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file that a page offers to the system, which picks the app that downloads it.
 */
public class BrowserDownloadListener implements DownloadListener {

    /**
     * Supplies the context that starts the intent.
     */
    public final BrowserWebView owner;

    public BrowserDownloadListener(BrowserWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // No app for the link is ignored, as for the privacy page.
            owner.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) { }
    }
}
