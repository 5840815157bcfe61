package settings.account;

import android.content.SharedPreferences;

import com.soltator.activities.HomeActivity;

import uo.UserStateUpdatedEvent;

// Redraws the home tabs when the stored logo they show changes; a new state or market (country)
// makes the home screen refresh its tabs, price availability and price range; a new language goes
// to the LocaleChangeListener of the home screen, which nothing else registers.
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
        if (("pref_key_state".equals(key) || "pref_key_country".equals(key)) && !activity.isFinishing()) {
            activity.refreshPending = true;
            activity.onEventMainThread(new UserStateUpdatedEvent(null));
        }
        localeChangeListener.onSharedPreferenceChanged(sharedPreferences, key);
    }
}
