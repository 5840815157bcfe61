package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.account.ReminderInterval;
import app.session.TestBackend;

/** Job G6: picking a rating-reminder interval stores it and leaves one box checked. */
@RunWith(RobolectricTestRunner.class)
public class RateReminderSettingsTest {

    @Test
    public void pickingNeverStoresItAndUnchecksTheOtherInterval() {
        TestBackend.get();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateReminderSettingsFragment settings = new RateReminderSettingsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        CheckBoxPreference never = (CheckBoxPreference) settings.getPreferenceScreen().getPreference(ReminderInterval.NEVER.ordinal());
        never.performClick();

        assertEquals(ReminderInterval.NEVER.ordinal(),
                CoreApplication.instance.getWinePreferences().getInt("pref_key_rating_reminder", -1));
        assertFalse(((CheckBoxPreference) settings.getPreferenceScreen()
                .getPreference(ReminderInterval.TWENTYFOUR_HOURS.ordinal())).isChecked());
    }
}
