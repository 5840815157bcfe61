package settings.account;

import android.content.SharedPreferences;

import com.soltator.activities.HomeActivity;

// Redraws the home tabs when the stored logo they show changes.
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final HomeActivity activity;

    public PreferenceChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_key_logo".equals(key) && !activity.isFinishing()) {
            activity.updateTabIcons();
        }
    }
}
