/*
 * Checks what the Application stores at process start, and where the launcher intent ends up when
 * no user is signed in.
 */
package com.soltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soltator.web.app.R;
import app.session.AppRun;
import app.session.TestBackend;

/** Jobs L1 (the process start) and L2 (splash routing) through the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartKeepsTheLaunchTimeAndADarkModeDefault() {
        TestBackend.get();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The Robolectric application is the manifest's MyApplication, and both static instance
        // fields point at it.
        assertSame(app, MyApplication.instance);
        assertSame(app, CoreApplication.instance);
        // The dark-mode preference defaults to the first value of the entry-values array resource.
        assertEquals(app.getResources().getStringArray(R.array.pref_dark_mode_entries_values)[0],
                app.getWinePreferences().getString("pref_key_dark_mode", null));
        // Any positive value shows that a launch time was stored at start.
        assertTrue(app.getWinePreferences().getLong("pref_key_current_app_session_launch_time", 0) > 0);
    }

    @Test
    public void theLauncherWithNoSignedInUserEndsOnTheSignInLanding() {
        TestBackend.get();
        // The launcher routes onward through other activities; only the last activity reached is
        // checked.
        Activity last = AppRun.follow(AppRun.launch(AppRun.launcher()), 3_000, null);
        assertEquals("com.soltator.activities.SiSuActivity", last.getClass().getName());
        assertTrue(last.findViewById(R.id.sisu_landing_email).isShown());
    }
}
