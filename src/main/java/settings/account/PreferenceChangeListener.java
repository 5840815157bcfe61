package settings.account;

import android.content.SharedPreferences;

import com.soltator.activities.HomeActivity;

// Redraws the home tabs when the stored logo they show changes; a new language goes to the
// LocaleChangeListener of the home screen, which nothing else registers.
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final HomeActivity activity;
    public final LocaleChangeListener localeChangeListener;

    public PreferenceChangeListener(HomeActivity activity) {
        this.activity = activity;
        this.localeChangeListener = new LocaleChangeListener(activity);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("pref_key_logo".equals(key) && !activity.isFinishing()) {
            activity.updateTabIcons();
        }
        localeChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
    }
}
