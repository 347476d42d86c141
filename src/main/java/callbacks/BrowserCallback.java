package callbacks;

/**
 * What KeyboardVisibilityListener reports to.
 */
public interface BrowserCallback {
}
