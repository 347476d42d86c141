/*
 * Shows a settings screen whose fragment offers a privacy-policy link and several actions that
 * clear browser data, and tells the caller whether a full wipe happened. The activity puts the
 * preference fragment in its container and sends both back and the up arrow through one exit path.
 * A click on a preference either opens the policy page in another app or clears data on a worker
 * thread and then shows a toast. The static flag connects the two parts: the fragment sets it
 * during a full wipe, and the activity reads it on exit to choose RESULT_OK.
 */
package club.tordator.zoombrowser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import club.tordator.zoombrowser.models.Aba;

import utils.PreferencesStore;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Set by the fragment's wipe action and read on back, so the caller gets RESULT_OK only after
     * a wipe. It is cleared in onCreate, so each opening of the screen starts with no wipe
     * reported. A recreated screen keeps it, so a wipe made before rotating is still reported.
     */
    public static boolean wipeRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);
        // Only on first creation. After a recreation the fragment manager restores the fragment
        // already in R.id.settings, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // put the settings fragment into the container and commit
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.settings, new SettingsFragment());
            transaction.commit();
        }

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState == null)
            wipeRequested = false;
    }

    @Override
    public void onBackPressed() {
        // Without a wipe, no result is set here and the default back handling runs.
        if (wipeRequested) {
            setResult(RESULT_OK);
            finish();
        } else
            getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home, so it gets the same
        // result handling as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends androidx.preference.PreferenceFragmentCompat
            implements Preference.OnPreferenceClickListener {

        /**
         * Created in onCreatePreferences, where the click listeners are also attached, so it
         * exists before any click handler runs.
         */
        public PreferencesStore preferencesStore;

        @Override
        public boolean onPreferenceClick(final Preference preference) {
            System.out.println("debug item click preference: "+preference.getKey());
            // The policy key is handled on the calling thread and returns before the worker
            // starts, so no toast follows. Any exception from startActivity, such as no app able
            // to view the link, is swallowed.
            if(preference.getKey().equals("politica_privacidade")){
                Context context = getContext();
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://app.example/privacy.html")));
                }catch (Exception e){}
                return false;
            }

            // Every other key does its work on a new thread while the click returns at once. Each
            // of these keys ends with the toast, including apagar_historico, whose branch does
            // nothing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(preference.getKey().equals("apagar_tudo")){
                        wipeRequested = true;
                        // Stores -1 as the selected tab id and an empty last site, then deletes
                        // every Aba record, all web storage and all cookies.
                        preferencesStore.sharedPreferences.edit().putLong("idAbaSelecionada", -1L).apply();
                        preferencesStore.sharedPreferences.edit().putString("ultimoSiteVisualizado", "").apply();
                        com.orm.SugarRecord.deleteAll(Aba.class); // reset
                        WebStorage.getInstance().deleteAllData();
                        // A null callback means completion is not reported. flush then writes the
                        // cookie store to persistent storage.
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    }
                    else if(preference.getKey().equals("apagar_historico")){

                    }
                    else if(preference.getKey().equals("apagar_cookies")){
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    }
                    else if(preference.getKey().equals("apagar_cache")){
                        WebStorage.getInstance().deleteAllData();
                    }

                    // The fragment may be detached by the time the work ends. getActivity is then
                    // null and the toast is skipped.
                    if(getActivity() != null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), getString(R.string.t10), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();

            return false;
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // inflate root_preferences and install it as this fragment's preference screen
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            preferencesStore = new PreferencesStore(getContext());

            // findPreference returns null for a key absent from root_preferences, so each binding
            // below checks for null and skips a missing entry.
            Preference pApagarTudo = findPreference("apagar_tudo");
            Preference pApagarHistorico = findPreference("apagar_historico");
            Preference pApagarCookies = findPreference("apagar_cookies");
            Preference pApagarCache = findPreference("apagar_cache");
            Preference pPolitica = findPreference("politica_privacidade");

            //bind
            if(pPolitica != null)
                pPolitica.setOnPreferenceClickListener(this);

            if(pApagarTudo != null)
                pApagarTudo.setOnPreferenceClickListener(this);
            if(pApagarHistorico != null)
                pApagarHistorico.setOnPreferenceClickListener(this);
            if(pApagarCookies != null)
                pApagarCookies.setOnPreferenceClickListener(this);
            if(pApagarCache != null)
                pApagarCache.setOnPreferenceClickListener(this);
        }

        @Override
        public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final RecyclerView recyclerView = super.onCreateRecyclerView(inflater, container, savedInstanceState);
            Context context = getContext();
            // vertical divider between the items
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            return recyclerView;
        }

    }
}
