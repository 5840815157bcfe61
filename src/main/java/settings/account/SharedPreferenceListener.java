package settings.account;

import android.content.SharedPreferences;

import com.soltator.settings.SettingsFragment;

// Refreshes the social network entries of the settings screen when their stored account changes,
// and the profile background row when its image changes.
public final class SharedPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsFragment fragment;

    public SharedPreferenceListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes after the fragment has left its screen find no preferences to update.
        if (key == null || !fragment.isAdded()) {
            return;
        }
        switch (key) {
            case "facebook_user_id":
                fragment.updateFacebookPreference();
                break;
            case "twitter_user_name":
                fragment.updateTwitterPreference();
                break;
            case "googleplus_user_id":
                fragment.updateGooglePlusPreference();
                break;
            case "preference_profile_background":
                fragment.updateBackgroundPreference();
                break;
            default:
                break;
        }
    }
}
