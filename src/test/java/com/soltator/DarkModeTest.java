/*
 * Checks that applyDarkModePreference maps a stored preference string to AppCompat's default night
 * mode and ignores a value it does not know.
 */
package com.soltator;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job G4: the stored dark-mode choice picks the app's night mode; an unknown value keeps it. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeTest {

    @Test
    public void theStoredChoiceSetsTheNightModeAndAnUnknownOneLeavesIt() {
        CoreApplication.instance.getWinePreferences().edit().putString("pref_key_dark_mode", "mode night yes").commit();
        CoreApplication.applyDarkModePreference();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // The check below passes only because the step above already set MODE_NIGHT_YES, so the
        // two steps must run in this order.
        CoreApplication.instance.getWinePreferences().edit().putString("pref_key_dark_mode", "sepia").commit();
        CoreApplication.applyDarkModePreference();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
