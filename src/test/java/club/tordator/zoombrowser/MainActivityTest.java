/*
 * Robolectric tests that drive MainActivity end to end: tabs persisted through Sugar ORM, the
 * first-run notice, the address box, page callbacks, navigation and zoom, brightness, the tab
 * list, clipboard and sharing, back handling, full-screen video, recreation and downloads. The
 * helpers wrap shadow lookups. loaded reads the last URL a WebView was told to load, idle runs
 * pending main-looper work, and offline removes the active network. nextStarted pops the next
 * intent an activity launched.
 */
package club.tordator.zoombrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.listeners.BrowserWebView;
import club.tordator.zoombrowser.models.Aba;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void touchScreen() {
        // A phone's screen is in touch mode, where a cleared focus goes nowhere.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    private MainActivity start() {
        // setup runs create, start, post-create, resume and visible, so first-start work and the
        // first-run notice have already happened when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String loaded(BrowserWebView webView) {
        // Reports what loadUrl last received; no page is really fetched.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static void idle() {
        // Robolectric's paused looper holds posted work such as RecyclerView layout and dialog
        // button handling until this runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity check reports the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static Intent nextStarted(MainActivity activity) {
        // Each call removes the intent it returns, so a second call sees the next launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void firstStartStoresDefaultTabAndLaterStartReselectsStoredOne() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        // A fresh database gets exactly one stored tab, the default page, and the WebView loads
        // it.
        assertEquals(1, Aba.count(Aba.class));
        assertEquals("https://www.google.com/", Aba.listAll(Aba.class).get(0).getUrl());
        assertEquals("https://www.google.com/", loaded(activity.webView));

        // Saved and made current before the lifecycle ends; the next start must reopen this tab
        // rather than the first one.
        Aba other = new Aba("", "https://b.example/", null);
        other.save();
        activity.currentTab = other;
        first.pause().stop().destroy();

        MainActivity again = start();
        assertEquals(2, again.tabs.size());
        // Compared by id, since the new activity holds objects read fresh from the table.
        assertEquals(other.getId(), again.currentTab.getId());
        assertEquals("https://b.example/", loaded(again.webView));
    }

    @Test
    public void firstRunNoticeShowsUntilAccepted() {
        MainActivity activity = start();
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // The policy button sends a VIEW intent for the privacy page.
        notice.findViewById(R.id.btnAcessarPolitica).performClick();
        Intent policy = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse("https://app.example/privacy.html"), policy.getData());
        // After leaving, the flag reads false even with a true default, so a value was stored, yet
        // the next start shows the notice again.
        notice.findViewById(R.id.btnSairApp).performClick();
        assertFalse(activity.preferences.sharedPreferences.getBoolean("exibirMsgInicial", true));
        assertTrue(activity.isFinishing());

        start();
        notice = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting dismisses the notice and stores true, which is what keeps it from returning.
        notice.findViewById(R.id.btnAceitar).performClick();
        assertFalse(notice.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("exibirMsgInicial", false));

        start();
        // The third start created no dialog, so the latest one is still the accepted notice.
        assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void typedAddressLoadsOverHttpsAndShowsWithoutScheme() {
        MainActivity activity = start();
        activity.linkEditText.requestFocus();
        // Surrounding spaces are trimmed, an http scheme in any case becomes https, and the host
        // and path keep their case.
        activity.linkEditText.setText("  HTTP://Example.COM/Path?q=A ");
        activity.loadSiteButton.performClick();
        assertEquals("https://Example.COM/Path?q=A", loaded(activity.webView));
        // Once loading starts, the box shows the address without its scheme.
        assertEquals("Example.COM/Path?q=A", activity.linkEditText.getText().toString());

        activity.linkEditText.requestFocus();
        activity.linkEditText.setText("Wiki.org");
        activity.linkEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("https://Wiki.org", loaded(activity.webView));
        assertEquals("Wiki.org", activity.linkEditText.getText().toString());

        offline();
        activity.linkEditText.requestFocus();
        activity.linkEditText.setText("other.org");
        activity.loadSiteButton.performClick();
        assertEquals("https://Wiki.org", loaded(activity.webView));
        assertEquals(activity.getString(R.string.t4),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void pageEventsReachTheBoxTabProgressAndIcon() {
        MainActivity activity = start();
        BrowserWebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

        // A page start shows the URL without its scheme, saves it to the current tab's row and
        // shows the progress layout.
        client.onPageStarted(webView, "https://site.example/a", null);
        assertEquals("site.example/a", activity.linkEditText.getText().toString());
        assertEquals("https://site.example/a", Aba.findById(Aba.class, activity.currentTab.getId()).getUrl());
        assertTrue(shown(activity.webProgressLayout));

        chrome.onProgressChanged(webView, 40);
        // Chrome progress goes straight into the bar's progress field.
        assertEquals(40, activity.loadingProgressBar.progress);

        client.onPageFinished(webView, "https://site.example/a");
        // GONE rather than INVISIBLE, so the finished bar no longer takes space.
        assertEquals(View.GONE, activity.webProgressLayout.getVisibility());

        Bitmap icon = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        chrome.onReceivedIcon(webView, icon);
        // The very bitmap received is kept on the current tab.
        assertSame(icon, activity.currentTab.getIconeSite());
    }

    @Test
    public void pageErrorsSearchOrWarnAndHttpLinksBecomeHttps() {
        MainActivity activity = start();
        BrowserWebView webView = activity.webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Text with a space is sent as typed; the host-lookup error for it is what turns it into a
        // search.
        webView.navigateTo("foo bar");
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "", "https://foo bar");
        // The space becomes %20 in the search query, and the failed WebView is left INVISIBLE.
        assertEquals("https://google.com/search?q=foo%20bar", loaded(webView));
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // An SSL handshake failure adds a warning view as a second child and hides the WebView
        // with GONE.
        client.onReceivedError(webView, WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, "", "https://bad.example");
        assertEquals(2, activity.webViewContainer.getChildCount());
        assertEquals(View.GONE, webView.getVisibility());
        activity.webViewContainer.getChildAt(1).findViewById(R.id.btnFecharSiteInseguro).performClick();
        assertEquals(1, activity.webViewContainer.getChildCount());
        assertEquals("https://google.com", loaded(webView));

        // True means the app handled the link itself by loading it again with https.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://x.example/"));
        assertEquals("https://x.example/", loaded(webView));
    }

    @Test
    public void backForwardReloadAndTextZoom() {
        MainActivity activity = start();
        BrowserWebView webView = activity.webView;
        shadowOf(webView).pushEntryToHistory("https://a.example/");
        shadowOf(webView).pushEntryToHistory("https://b.example/");
        activity.findViewById(R.id.btnVoltar).performClick();
        activity.findViewById(R.id.btnAvancar).performClick();
        activity.findViewById(R.id.btnAtualizar).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // Each press moves text zoom by 10 from 100, so 100 + 10 = 110, then 110 − 10 − 10 = 90;
        // the label adds a percent sign.
        activity.findViewById(R.id.btnAumentar).performClick();
        assertEquals(110, webView.getSettings().getTextZoom());
        assertEquals("110%", activity.zoomPercentText.getText().toString());
        activity.findViewById(R.id.btnDiminuir).performClick();
        activity.findViewById(R.id.btnDiminuir).performClick();
        assertEquals("90%", activity.zoomPercentText.getText().toString());

        offline();
        activity.findViewById(R.id.btnAtualizar).performClick();
        // Offline, reload is skipped, so the count stays 1 and the t4 alert appears instead.
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        assertEquals(activity.getString(R.string.t4),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void brightnessBarFollowsTheTwoPieceRule() {
        MainActivity activity = start();
        // The window starts at brightness 0.085.
        assertEquals(0.085f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        // 25 gives 0.125, which is 0.005 per step, but at that rate 40 would give only 0.2, not
        // 0.65, so 40 falls under the second piece.
        activity.brightnessSeekBar.setProgress(25);
        assertEquals(0.125f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
        activity.brightnessSeekBar.setProgress(40);
        assertEquals(0.65f, activity.getWindow().getAttributes().screenBrightness, 1e-6);
    }

    @Test
    public void linkBoxSwitchesBetweenEditAndBrowsing() {
        MainActivity activity = start();
        // false puts the box into browsing mode, showing the URL without its scheme.
        activity.toggleUrlDisplay(false);
        assertEquals("www.google.com/", activity.linkEditText.getText().toString());

        // Focus enters edit mode: the full URL returns, the load and clear buttons appear and the
        // link bar icons go.
        activity.linkEditText.requestFocus();
        assertEquals("https://www.google.com/", activity.linkEditText.getText().toString());
        assertTrue(shown(activity.loadSiteButton));
        assertTrue(shown(activity.clearLinkButton));
        assertEquals(View.GONE, activity.linkBarIconsLayout.getVisibility());
        // Clearing empties the box and hides the clear button along with the text.
        activity.clearLinkButton.performClick();
        assertEquals("", activity.linkEditText.getText().toString());
        assertEquals(View.GONE, activity.clearLinkButton.getVisibility());

        activity.linkEditText.setText("typed");
        // Closing edit mode drops the typed text, restores the current URL without its scheme and
        // hides both edit buttons.
        activity.closeEditTextButton.performClick();
        assertEquals("www.google.com/", activity.linkEditText.getText().toString());
        assertEquals(View.GONE, activity.loadSiteButton.getVisibility());
        assertEquals(View.GONE, activity.clearLinkButton.getVisibility());

        activity.linkEditText.requestFocus();
        // The WebView's focus listener is called directly to stand for a tap on the page; it also
        // leaves edit mode and shows the brightness bar.
        activity.webView.getOnFocusChangeListener().onFocusChange(activity.webView, true);
        assertTrue(shown(activity.brightnessBarLayout));
        assertEquals(View.GONE, activity.loadSiteButton.getVisibility());
    }

    @Test
    public void tabListOpensClosesCreatesAndSwitches() {
        MainActivity activity = start();
        // The button toggles tabsOpen and the list; with a tab present, the no-tabs message stays
        // hidden.
        activity.tabsButton.performClick();
        assertTrue(activity.tabsOpen);
        assertTrue(shown(activity.tabsLayout));
        assertEquals(View.GONE, activity.noTabsMessage.getVisibility());
        activity.tabsButton.performClick();
        assertFalse(activity.tabsOpen);
        assertEquals(View.GONE, activity.tabsLayout.getVisibility());

        Aba google = activity.currentTab;
        // A new tab opens on about:blank at the front of the list, becomes current and gets its
        // own row.
        activity.findViewById(R.id.btnCriarNovaAba).performClick();
        assertEquals("about:blank", activity.tabs.get(0).getUrl());
        assertSame(activity.tabs.get(0), activity.currentTab);
        assertEquals(2, Aba.count(Aba.class));

        activity.tabsButton.performClick();
        // Lets the RecyclerView lay out both rows before its children are read.
        idle();
        RecyclerView list = activity.tabsRecyclerView;
        assertEquals(2, list.getChildCount());
        // Row 1 is the earlier google tab; tapping it switches to that tab, closes the list and
        // makes its WebView the activity's.
        list.getChildAt(1).performClick();
        assertSame(activity.tabs.get(1), activity.currentTab);
        assertFalse(activity.tabsOpen);
        assertSame(activity.currentTab.getWebView(), activity.webView);
        // After a switch, the box holds the tab's stored URL with its scheme.
        assertEquals(google.getUrl(), activity.linkEditText.getText().toString());

        // Page events from a tab that is not current must not change the box, that tab's stored
        // URL or its icon.
        BrowserWebView behind = activity.tabs.get(0).getWebView();
        shadowOf(behind).getWebViewClient().onPageStarted(behind, "https://late.example/", null);
        shadowOf(behind).getWebChromeClient().onReceivedIcon(behind, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        assertEquals("https://www.google.com/", activity.linkEditText.getText().toString());
        assertEquals("https://www.google.com/", Aba.findById(Aba.class, google.getId()).getUrl());
        assertNull(google.getIconeSite());
    }

    @Test
    public void closingTabsOneByOneAndAll() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnCriarNovaAba).performClick();
        activity.tabsButton.performClick();
        idle();
        // Row 0 is the newest and current tab; closing it falls back to the google tab and deletes
        // the closed tab's row.
        activity.tabsRecyclerView.getChildAt(0).findViewById(R.id.btnFecharAba).performClick();
        assertEquals(1, activity.tabs.size());
        assertEquals("https://www.google.com/", activity.currentTab.getUrl());
        assertSame(activity.currentTab.getWebView(), activity.webView);
        assertEquals(1, Aba.count(Aba.class));

        // The rows are laid out again after the removal, so the looper runs before the next
        // lookup.
        idle();
        activity.tabsRecyclerView.getChildAt(0).findViewById(R.id.btnFecharAba).performClick();
        // Closing the last tab leaves no WebView, an empty box and the no-tabs message.
        assertNull(activity.webView);
        assertEquals("", activity.linkEditText.getText().toString());
        assertTrue(shown(activity.noTabsMessage));

        activity.findViewById(R.id.btnCriarNovaAba).performClick();
        activity.findViewById(R.id.btnCriarNovaAba).performClick();
        activity.closeAllTabsButton.performClick();
        // Close-all asks first, and the positive button empties both the list and the table.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.tabs.isEmpty());
        assertEquals(0, Aba.count(Aba.class));
        assertNull(activity.webView);
        // With no WebView, each navigation and zoom button must do nothing, and the label stays at
        // 100%.
        for (int id : new int[] {R.id.btnVoltar, R.id.btnAvancar, R.id.btnAtualizar, R.id.btnAumentar, R.id.btnDiminuir}) {
            activity.findViewById(id).performClick();
        }
        assertEquals("100%", activity.zoomPercentText.getText().toString());
    }

    @Test
    public void copyPasteShareAndMenus() {
        MainActivity activity = start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        activity.findViewById(R.id.btnCopiar).performClick();
        // Copy puts the current URL on the clipboard and shows a Copiado! toast.
        assertEquals("https://www.google.com/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copiado!", ShadowToast.getTextOfLatestToast());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "pasted.example"));
        // Paste fills the box with the clipboard text.
        activity.findViewById(R.id.btnColar).performClick();
        assertEquals("pasted.example", activity.linkEditText.getText().toString());

        // Share sends what the box holds, here the pasted text, as text/plain inside a chooser.
        activity.findViewById(R.id.btnCompartilhar).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("pasted.example", send.getStringExtra(Intent.EXTRA_TEXT));

        // btnFecharEditTextLink also hides otherItemsLayout.
        activity.findViewById(R.id.btnMaisOpcoes).performClick();
        assertTrue(shown(activity.otherItemsLayout));
        activity.findViewById(R.id.btnFecharEditTextLink).performClick();
        assertEquals(View.GONE, activity.otherItemsLayout.getVisibility());

        // btnMaisConfiguracoes shows or hides navigationIconsLayout on each press.
        activity.findViewById(R.id.btnMaisConfiguracoes).performClick();
        assertTrue(shown(activity.navigationIconsLayout));
        activity.findViewById(R.id.btnMaisConfiguracoes).performClick();
        assertEquals(View.GONE, activity.navigationIconsLayout.getVisibility());
    }

    @Test
    public void backClosesTabListThenGoesBackThenAsksAndYesFinishes() {
        MainActivity activity = start();
        activity.tabsButton.performClick();
        // Back order: an open tab list closes first, then WebView history goes back, then a t6
        // exit question appears.
        activity.onBackPressed();
        assertFalse(activity.tabsOpen);
        assertTrue(shown(activity.webViewContainer));

        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());

        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.t6), shadowOf(ask).getTitle().toString());
        assertFalse(activity.isFinishing());
        // The activity finishes only once the looper has handled the positive answer.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenVideoOpensAndTheBroadcastClosesIt() {
        MainActivity activity = start();
        View video = new View(activity);
        // onShowCustomView opens VideoFullScreenActivity instead of showing the view in this
        // activity.
        shadowOf(activity.webView).getWebChromeClient().onShowCustomView(video, null);
        Intent intent = nextStarted(activity);
        assertEquals(VideoFullScreenActivity.class.getName(), intent.getComponent().getClassName());

        VideoFullScreenActivity screen = Robolectric.buildActivity(VideoFullScreenActivity.class, intent).setup().get();
        assertFalse(screen.getSupportActionBar().isShowing());
        // The new screen hides its action bar and holds the very same video view under
        // layoutPrincipal.
        assertSame(screen.findViewById(R.id.layoutPrincipal), video.getParent());

        // Hiding the custom view closes the video screen once the looper delivers the broadcast.
        shadowOf(activity.webView).getWebChromeClient().onHideCustomView();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recreationKeepsWebViewStateAndOpenTabList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get().webView).pushEntryToHistory("https://kept.example/");
        controller.get().tabsButton.performClick();
        // recreate saves and restores instance state, and both the WebView history and the open
        // tab list must survive it.
        controller.recreate();
        MainActivity activity = controller.get();
        assertEquals("https://kept.example/", activity.webView.copyBackForwardList().getCurrentItem().getUrl());
        assertTrue(activity.tabsOpen);
        assertTrue(shown(activity.tabsLayout));
    }

    @Test
    public void offeredDownloadLeavesAsViewIntent() {
        MainActivity activity = start();
        // User agent, disposition, MIME type and length play no part; the URL leaves unchanged in
        // a VIEW intent.
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("https://files.example/a.zip", "", "", "application/zip", 10);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://files.example/a.zip"), view.getData());
    }
}
