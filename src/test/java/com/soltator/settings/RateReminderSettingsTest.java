/*
 * Opens the rating-reminder screen from the settings and taps the NEVER row. It then checks that
 * the row's checkbox was really drawn, that NEVER's ordinal is stored, that the 24-hour box is
 * unchecked and that the screen went back to the settings fragment.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.preference.CheckBoxPreference;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.account.ReminderInterval;
import app.session.AppRun;

/** Job G6: the settings' rating-reminder row lists the intervals with their boxes; the picked one is stored. */
@RunWith(RobolectricTestRunner.class)
public class RateReminderSettingsTest {

    @Test
    public void pickingNeverStoresItAndGoesBackToTheSettings() {
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7106, "reminder-7106@mail.example"));
        SettingsScreen.tap(settings, "pref_key_rating_reminder_screen");
        RateReminderSettingsFragment reminder = (RateReminderSettingsFragment) SettingsScreen.shown(settings);

        View never = SettingsScreen.row(settings, ReminderInterval.NEVER.key);
        View box = never.findViewById(android.R.id.checkbox);
        // The box must have a visible rectangle of non-zero width, which proves it was laid out on
        // screen and not merely present in the view tree.
        Rect onScreen = new Rect();
        assertTrue(box.getGlobalVisibleRect(onScreen) && onScreen.width() > 0);
        never.performClick();
        AppRun.idle();

        // The -1 default makes a missing value fail instead of matching whichever interval has
        // ordinal 0.
        assertEquals(ReminderInterval.NEVER.ordinal(),
                CoreApplication.instance.getWinePreferences().getInt("pref_key_rating_reminder", -1));
        assertFalse(((CheckBoxPreference) reminder.findPreference(ReminderInterval.TWENTYFOUR_HOURS.key)).isChecked());
        assertSame(SettingsFragment.class, SettingsScreen.shown(settings).getClass());
    }
}
