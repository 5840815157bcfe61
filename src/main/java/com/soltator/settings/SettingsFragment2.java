package com.soltator.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import dagger.hilt.EntryPoints;
import prefs.PreferencesEntryPoint;

/**
 * Base of the settings screens' preference fragments: drops entries by key and opens links.
 */
public abstract class SettingsFragment2 extends PreferenceFragmentCompat {
    public static final Integer DEFAULT_ID = 0;
    // The value last chosen in a settings list dialog
    public static Integer selectedValue;

    public SharedPreferences preferences;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's own preferences, as the activities get them
        preferences = EntryPoints.get(requireContext().getApplicationContext(), PreferencesEntryPoint.class).sharedPreferences();
    }

    // Removes the preference with this key from whichever group holds it
    public void removePreference(String key) {
        Preference preference = findPreference(key);
        if (preference != null) {
            PreferenceGroup parent = preference.getParent();
            if (parent != null) {
                parent.removePreference(preference);
            }
        }
    }

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
