package club.tordator.zoombrowser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import androidx.fragment.app.z_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;

import club.tordator.zoombrowser.models.Aba;

import d.h_2;

import storage.PreferenceStore;

public class SettingsActivity extends h_2 {

    /**
     * Set by the fragment's wipe action and read on back, so the caller gets RESULT_OK only after
     * a wipe. It is cleared in onCreate, so each opening of the screen starts with no wipe
     * reported.
     */
    public static boolean wipeRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);
        // The fragment is added only on first creation. After recreation the restored fragment is
        // already in the container, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // put the settings fragment into the container and commit
            z_2 fragmentManager = k.a.f;
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.d(R.id.settings, new SettingsFragment());
            transaction.f();
        }

        d.a_2 actionBar = r();
        if (actionBar != null) {
            actionBar.c(true);
        }

        wipeRequested = false;
    }

    @Override
    public void onBackPressed() {
        // No result is set when nothing was wiped.
        if (wipeRequested) {
            setResult(RESULT_OK);
            finish();
        } else
            h.b();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so that it reports the same result as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends androidx.preference.b_2
            implements Preference.d_2 {

        public PreferenceStore preferencesStore;

        @Override
        public boolean b(final Preference preference) {
            System.out.println("debug item click preference: "+preference.m);
            if(preference.m.equals("politica_privacidade")){
                Context context = m();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://app.example/privacy.html")));
                }catch (Exception e){}
                return false;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The flag is set before the clearing starts. The stored tab id becomes -1 and
                    // the last site an empty string, all Aba rows are deleted, and web storage and
                    // cookies are cleared.
                    if(preference.m.equals("apagar_tudo")){
                        wipeRequested = true;
                        preferencesStore.sharedPreferences.edit().putLong("idAbaSelecionada", -1L).apply();
                        preferencesStore.sharedPreferences.edit().putString("ultimoSiteVisualizado", "").apply();
                        f2.c.deleteAll(Aba.class); // reset
                        WebStorage.getInstance().deleteAllData();
                        CookieManager.getInstance().removeAllCookies(null);
                        // flush writes the cookie removal to persistent storage.
                        CookieManager.getInstance().flush();
                    }
                    else if(preference.m.equals("apagar_historico")){

                    }
                    else if(preference.m.equals("apagar_cookies")){
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    }
                    else if(preference.m.equals("apagar_cache")){
                        WebStorage.getInstance().deleteAllData();
                    }

                    // This code runs on a worker thread, so the toast is posted to the UI thread.
                    if(j() != null){
                        j().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(m(), D(R.string.t10), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();

            return false;
        }

        @Override
        public void n0(Bundle savedInstanceState, String rootKey) {
            // inflate root_preferences and install it as this fragment's preference screen
            androidx.preference.e_2 preferenceManager = W;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = b0();
            preferenceManager.e = true;
            t0.e_2 preferenceInflater = new t0.e_2(context, preferenceManager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.root_preferences);
            Preference inflated;
            try {
                inflated = preferenceInflater.c(parser, null);
            } finally {
                // The parser is closed even when inflation throws.
                parser.close();
            }
            PreferenceScreen screen = (PreferenceScreen) inflated;
            Preference target = screen;
            target.o(preferenceManager);
            SharedPreferences.Editor editor = preferenceManager.d;
            if (editor != null) {
                editor.apply();
            }
            preferenceManager.e = false;
            // rootKey must name a nested PreferenceScreen, or an IllegalArgumentException is
            // thrown.
            if (rootKey != null) {
                target = screen.C(rootKey);
                if (!(target instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey
                            + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen rootScreen = (PreferenceScreen) target;
            androidx.preference.e_2 manager = W;
            PreferenceGroup currentScreen = manager.g;
            boolean changed = false;
            // Nothing is replaced when this screen is already installed.
            if (rootScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.r();
                }
                manager.g = rootScreen;
                changed = true;
            }
            if (changed && rootScreen != null) {
                Y = true;
                // schedule binding of the new screen
                if (Z && !b0.hasMessages(1)) {
                    b0.obtainMessage(1).sendToTarget();
                }
            }

            preferencesStore = new PreferenceStore(m());

            // A lookup yields null when the key is absent from root_preferences. Only the
            // preferences found get this fragment as their click handler.
            Preference pApagarTudo = W.g == null ? null : W.g.C("apagar_tudo");
            Preference pApagarHistorico = W.g == null ? null : W.g.C("apagar_historico");
            Preference pApagarCookies = W.g == null ? null : W.g.C("apagar_cookies");
            Preference pApagarCache = W.g == null ? null : W.g.C("apagar_cache");
            Preference pPolitica = W.g == null ? null : W.g.C("politica_privacidade");

            //bind
            if(pPolitica != null)
                pPolitica.g = this;

            if(pApagarTudo != null)
                pApagarTudo.g = this;
            if(pApagarHistorico != null)
                pApagarHistorico.g = this;
            if(pApagarCookies != null)
                pApagarCookies.g = this;
            if(pApagarCache != null)
                pApagarCache.g = this;
        }

        @Override
        public RecyclerView o0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final RecyclerView recyclerView = super.o0(inflater, container, savedInstanceState);
            Context context = m();
            // vertical divider between the items
            recyclerView.g(new l_2(context, 1));
            return recyclerView;
        }

    }
}
