/*
 * Extends the account settings screen. When "profile_modified" is true or absent, it removes the
 * social-networks entry and refreshes the Facebook, Twitter and Google entries from stored login
 * data. It makes the debug-tools entry visible for users whose stored roles include admin,
 * employee or customer support. A SharedPreferenceListener is registered in onCreatePreferences
 * and unregistered in onDestroy.
 */
package com.soltator.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.preference.Preference;

import settings.account.SharedPreferenceListener;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.UserRole;

import java.util.Set;

import soltator.web.app.R;

public class SettingsFragment extends SettingsBaseFragment {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * SharedPreferences keeps listeners only by weak reference. Holding the listener in this field
     * keeps it alive while the fragment exists and lets onDestroy unregister the same object.
     */
    public final SharedPreferenceListener sharedPreferenceListener = new SharedPreferenceListener(this);

    @Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);

		SharedPreferences winePreferences = getPreferenceManager().getSharedPreferences();
		// The default is true, so a missing flag also triggers the refresh.
		if (winePreferences.getBoolean("profile_modified", true)) {
			removePreference("pref_key_social_networks");
			updateFacebookPreference();
			updateTwitterPreference();
			updateGooglePlusPreference();
		}

		winePreferences.registerOnSharedPreferenceChangeListener(sharedPreferenceListener);

		// Visibility is only ever set to true here. When no role matches, or no role set is
		// stored, the entry keeps the visibility it already had.
		Preference crashTestPreference = findPreference("pref_key_debug_tools");
		if (crashTestPreference != null) {
			Set<String> roles = CoreApplication.instance.getWinePreferences().getStringSet("prefs_user_roles", null);
			if (roles != null && (roles.contains(UserRole.Role.ADMIN.name())
					|| roles.contains(UserRole.Role.EMPLOYEE.name())
					|| roles.contains(UserRole.Role.CUSTOMER_SUPPORT.name())))
				crashTestPreference.setVisible(true);
		}
    }

    @Override
	public void onDestroy() {
		// Must unregister from the same preferences object the listener was registered on in
		// onCreatePreferences.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(sharedPreferenceListener);
		super.onDestroy();
	}

    /**
     * The "facebook_user_id" entry must be on the screen. When a user id is stored, the entry
     * shows the connected account's name; otherwise it shows a connect prompt with an empty
     * summary. The entry is disabled only while connected and when the stored user name ends with
     * a fixed e-mail suffix.
     */
    public void updateFacebookPreference() {
        Preference facebookPreference = findPreference("facebook_user_id");
        String facebookUserId = getPreferenceManager().getSharedPreferences().getString("facebook_user_id", null);
        if (!TextUtils.isEmpty(facebookUserId)) {
            facebookPreference.setTitle(R.string.connected_to);
            // Missing name parts default to empty strings, so the summary can end up as a single
            // space.
            facebookPreference.setSummary(CoreApplication.instance.getWinePreferences().getString("facebook_user_name", "") +
                                          " " +
                                          CoreApplication.instance.getWinePreferences().getString("facebook_user_lastname", ""));
            String userName = CoreApplication.instance.getWinePreferences().getString("user_name", "");
            if (!TextUtils.isEmpty(userName) && userName.endsWith("@company.example")) {
                facebookPreference.setEnabled(false);
            } else {
                facebookPreference.setEnabled(true);
            }
        } else {
            facebookPreference.setSummary("");
            facebookPreference.setTitle(R.string.connect_to_facebook);
        }
    }

	/**
	 * Same pattern as the Facebook entry, but the stored Twitter user name is shown directly as
	 * the summary.
	 */
	public void updateTwitterPreference() {

		Preference twitterPreference = findPreference("twitter_user_name");
		String twitterUserName = getPreferenceManager().getSharedPreferences().getString("twitter_user_name", null);
		if (!TextUtils.isEmpty(twitterUserName)) {
			twitterPreference.setTitle(R.string.connected_to);
			twitterPreference.setSummary(twitterUserName);
		} else {
			twitterPreference.setSummary("");
			twitterPreference.setTitle(R.string.connect_to_twitter);
		}
	}

	/**
	 * The emptiness check uses the stored Google user id, while the summary shows the separately
	 * stored user name, which may be null.
	 */
	public void updateGooglePlusPreference() {
		Preference googlePlusPreference = findPreference("googleplus_user_id");
		String googlePlusUserName = getPreferenceManager().getSharedPreferences().getString("googleplus_user_id", null);
		if (!TextUtils.isEmpty(googlePlusUserName)) {
			googlePlusPreference.setTitle(R.string.connected_to);
			googlePlusPreference.setSummary(CoreApplication.instance.getWinePreferences().getString("googleplus_user_username", null));
		} else {
			googlePlusPreference.setSummary("");
			googlePlusPreference.setTitle(R.string.connect_to_google);
		}
	}

	// Restarts the app from its launch intent (action 7 of app.ui2.UiActionRunnable).
	public static final class RestartListener {
		public final SettingsFragment outerFragment;

		public RestartListener(SettingsFragment outerFragment) {
			this.outerFragment = outerFragment;
		}
	}
}
