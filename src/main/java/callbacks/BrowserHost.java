package callbacks;

/**
 * What a BrowserWebView hands its full-screen video to.
 */
public interface BrowserHost extends FullScreenVideoCallback {
}
