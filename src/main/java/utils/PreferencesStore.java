/*
 * Looks up the default preferences once at construction; MainActivityTest reads the
 * exibirMsgInicial flag through this field.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's default SharedPreferences, shared by the browser and the settings screen.
 */
public class PreferencesStore {

    public final SharedPreferences sharedPreferences;

    public PreferencesStore(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
