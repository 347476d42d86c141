/*
 * Sugar ORM's SugarRecord supplies save, count, findById and listAll, which the tests use on this
 * class.
 */
package club.tordator.zoombrowser.models;

import android.graphics.Bitmap;
import app.listeners.BrowserWebView;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

/**
 * A tab. Its title and URL are stored; its WebView and site icon live in memory only.
 */
public class Aba extends SugarRecord {

    private String title;
    private String url;

    @Ignore
    private BrowserWebView webView;

    @Ignore
    private Bitmap iconeSite;

    /**
     * Sugar ORM needs this empty constructor to build records from rows.
     */
    public Aba() {
    }

    public Aba(String title, String url, BrowserWebView webView) {
        this.title = title;
        this.url = url;
        this.webView = webView;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BrowserWebView getWebView() {
        return webView;
    }

    public void setWebView(BrowserWebView webView) {
        this.webView = webView;
    }

    public Bitmap getIconeSite() {
        return iconeSite;
    }

    public void setIconeSite(Bitmap iconeSite) {
        this.iconeSite = iconeSite;
    }
}
