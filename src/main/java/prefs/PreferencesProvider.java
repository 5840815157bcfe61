package prefs;

import android.content.SharedPreferences;

/**
 * Entry point to the app's shared preferences, reached through EntryPoints.
 */
public interface PreferencesProvider {
    SharedPreferences sharedPreferences();
}
