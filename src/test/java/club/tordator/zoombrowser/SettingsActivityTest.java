/*
 * Robolectric tests reach the settings screen the way a user does: openSettings builds
 * MainActivity, clicks its settings button, checks and captures the requested intent, then builds
 * SettingsActivity from it. The fields main, request and controller are filled by openSettings and
 * read by later steps, so openSettings must run first in each test. The click helper performs a
 * preference action and waits for its toast. returnResult delivers the settings result back to
 * main, so the later assertions on main's tabs and views show how main reacts to that result.
 */
package club.tordator.zoombrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import club.tordator.zoombrowser.models.Aba;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private MainActivity main;
    /**
     * Request popped from main's shadow; returnResult reuses its intent so the result is matched
     * to the launch that started settings.
     */
    private ShadowActivity.IntentForResult request;
    private ActivityController<SettingsActivity> controller;

    /** Opens settings from the main screen's button, through its result launcher. */
    private SettingsActivity openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnConfiguracoes).performClick();
        // Only a launch made for a result is returned here; a plain startActivity would leave this
        // null and fail on the next line.
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), request.intent.getComponent().getClassName());
        // setup runs create, start and resume, so the preference fragment is attached before click
        // looks it up.
        controller = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup();
        return controller.get();
    }

    /** Clicks a preference and waits for the worker thread's toast. */
    private static void click(SettingsActivity settings, String key) throws InterruptedException {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        // Clears any toast from an earlier click, so the loop below waits for this click's toast
        // and not a leftover one.
        ShadowToast.reset();
        fragment.findPreference(key).performClick();
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, idling the main looper each
        // pass so a toast posted from another thread is shown; on timeout the assertion below
        // fails with null.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(settings.getString(R.string.t10), ShadowToast.getTextOfLatestToast());
    }

    /** Hands the settings screen's result back to the main screen's launcher. */
    private void returnResult(SettingsActivity settings) {
        ShadowActivity shadow = shadowOf(settings);
        // Hands main the request intent plus the settings code and data, as the system would after
        // settings finishes.
        shadowOf(main).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void mainHidesItsBarAndSettingsUpArrowActsAsBack() {
        SettingsActivity settings = openSettings();
        assertFalse(main.getSupportActionBar().isShowing());
        ActionBar bar = settings.getSupportActionBar();
        assertTrue(bar.isShowing());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home item must be handled (true) and must finish the activity, just as back does.
        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void clearEverythingWipesTabsAndStoresAndResetsTheBrowser() throws Exception {
        SettingsActivity settings = openSettings();
        // A cookie is planted so its absence afterwards proves the cookie store was cleared.
        CookieManager.getInstance().setCookie("https://a.example", "k=v");
        click(settings, "apagar_tudo");
        // The default 0 differs from the expected -1, so this passes only if the key was written.
        assertEquals(-1L, main.preferences.sharedPreferences.getLong("idAbaSelecionada", 0));
        // With a null default, an empty string proves the key was written rather than simply
        // missing.
        assertEquals("", main.preferences.sharedPreferences.getString("ultimoSiteVisualizado", null));
        assertEquals(0, Aba.count(Aba.class));
        assertNull(CookieManager.getInstance().getCookie("https://a.example"));

        // After recreation, back must still report RESULT_OK, so the clear-all outcome has to
        // survive the old instance.
        settings = controller.recreate().get();
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        returnResult(settings);
        // On RESULT_OK, main drops its tabs and web view and resets the address field.
        assertTrue(main.tabs.isEmpty());
        assertNull(main.webView);
        assertEquals(0, main.webViewContainer.getChildCount());
        assertEquals(View.VISIBLE, main.loadSiteButton.getVisibility());
        assertEquals("", main.linkEditText.getText().toString());
    }

    @Test
    public void clearCookiesAndCacheReportNoResultAndKeepTabs() throws Exception {
        SettingsActivity settings = openSettings();
        CookieManager.getInstance().setCookie("https://a.example", "k=v");
        click(settings, "apagar_cookies");
        assertNull(CookieManager.getInstance().getCookie("https://a.example"));
        // Only the toast is checked for the cache action; no stored state is inspected.
        click(settings, "apagar_cache");

        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // RESULT_CANCELED leaves main untouched: one open tab and one stored Aba row.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        returnResult(settings);
        assertEquals(1, main.tabs.size());
        assertEquals(1, Aba.count(Aba.class));
    }

    @Test
    public void privacyPolicyOpensTheLinkAndNoHandlerIsNoCrash() {
        SettingsActivity settings = openSettings();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        fragment.findPreference("politica_privacidade").performClick();
        // The view intent is read from the application's shadow.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://app.example/privacy.html"), view.getData());

        // From here on, starting an intent that no activity can handle throws, so the second click
        // passes only if that failure is caught.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        fragment.findPreference("politica_privacidade").performClick();
    }
}
