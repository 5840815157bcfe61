/*
 * Builds a single-choice list of rating-reminder intervals, with one checkbox row per
 * ReminderInterval constant. The chosen interval's ordinal is stored in the "wine_list"
 * preferences under "pref_key_rating_reminder". One shared click listener keeps the choice single
 * by unchecking every other row, reports the change to analytics, sets RESULT_OK and leaves the
 * screen. The interval read when the screen opens is kept as the previous value for the change
 * event.
 */
package com.soltator.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import settings.account.ReminderInterval;

import app.analytics.Analytics;

import soltator.web.app.R;

public class RateReminderSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removes the dividers drawn between the checkbox rows.
        setDivider(null);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        PreferenceManager preferenceManager = getPreferenceManager();
        // Must run before getSharedPreferences so that the reads and the write below use this
        // named file rather than the default preferences.
        preferenceManager.setSharedPreferencesName("wine_list");
        final SharedPreferences preferences = preferenceManager.getSharedPreferences();

        addPreferencesFromResource(R.xml.preferences_rate_reminder);

        // Defaults to the 24-hour interval when nothing is stored. The value is an ordinal, so
        // reordering the enum constants changes which interval a saved number means.
        final int chosenReminderInterval = getPreferenceManager().getSharedPreferences().getInt("pref_key_rating_reminder", ReminderInterval.TWENTYFOUR_HOURS.ordinal());
        final ReminderInterval previousReminderInterval = ReminderInterval.values()[chosenReminderInterval];

        Preference.OnPreferenceClickListener listener = new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                // A checkbox preference flips its checked state before the click listener runs, so
                // true here means the user has just selected this row.
                if (checkBoxPreference.isChecked()) {
                    ReminderInterval selectedInterval = ReminderInterval.TWENTYFOUR_HOURS;
                    int preferenceCount = getPreferenceScreen().getPreferenceCount();
                    // Relies on the screen holding the rows added below in enum order, so that
                    // index i maps to ReminderInterval.values()[i]. For example, tapping the third
                    // row selects the third constant and unchecks all the others.
                    for (int i = 0; i < preferenceCount; i++) {
                        CheckBoxPreference checkBoxPrefItem = (CheckBoxPreference) getPreferenceScreen().getPreference(i);
                        if (checkBoxPrefItem == preference) {
                            selectedInterval = ReminderInterval.values()[i];
                        } else {
                            checkBoxPrefItem.setChecked(false);
                        }
                    }
                    // apply updates the in-memory value at once and writes to disk in the
                    // background.
                    preferences.edit().putInt("pref_key_rating_reminder", selectedInterval.ordinal()).apply();
                    Analytics.getInstance()
                            .trackEvent(Analytics.AnalyticsEvent.APP_UPDATED_REMINDER_SETUP, "App Version Upgraded", "2022.46.0",
                                    "Time Setting Chosen", selectedInterval.trackingName);
                    // Choosing NEVER sends an extra notifications-disabled event on top of the
                    // setup event.
                    if(ReminderInterval.NEVER.equals(selectedInterval)) {
                        Analytics.getInstance()
                                .trackEvent(
                                        Analytics.AnalyticsEvent.APP_UPDATED_REMINDER_NOTIFICATION_DISABLED,
                                        "App Version Upgraded",
                                        "2022.46.0",
                                        "Time Setting Chosen",
                                        selectedInterval.trackingName
                                );
                    }
                    Analytics.getInstance()
                            .trackEvent(
                                    Analytics.AnalyticsEvent.SETTINGS_RATING_REMINDER_CHANGED,
                                    "Previous option", previousReminderInterval.trackingName,
                                    "Chosen option", selectedInterval.trackingName
                            );
                    // Tells the calling activity that the setting changed before navigating back.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().onBackPressed();
                } else {
                    // Tapping the row that is already selected would uncheck it. Re-checking it
                    // keeps exactly one row selected.
                    checkBoxPreference.setChecked(true);
                }
                return true;
            }
        };

        // Rows are added in enum order, and the listener's index-to-interval mapping depends on
        // that order.
        for (ReminderInterval interval : ReminderInterval.values()) {
            CheckBoxPreference preference = new CheckBoxPreference(getContext(), null);
            preference.setTitle(interval.titleResId);
            if (interval.summaryResId != null) {
                preference.setSummary(preference.getContext().getString(interval.summaryResId));
            }
            preference.setKey(interval.key);
            preference.setWidgetLayoutResource(R.layout.my_preference_widget_privacy_checkbox);
            preference.setLayoutResource(R.layout.my_custom_preference_material);
            getPreferenceScreen().addPreference(preference);
            preference.setOnPreferenceClickListener(listener);
            // Only the interval read from preferences starts out checked.
            preference.setChecked(interval == previousReminderInterval);
        }
    }

}
