package com.soltator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soltator.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import soltator.web.app.R;
import app.session.TestBackend;

/** Jobs L1 (the process start) and L2 (splash routing) through the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartKeepsTheLaunchTimeAndADarkModeDefault() {
        TestBackend.get();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.instance);
        assertSame(app, CoreApplication.instance);
        assertEquals(app.getResources().getStringArray(R.array.pref_dark_mode_entries_values)[0],
                app.getWinePreferences().getString("pref_key_dark_mode", null));
        assertTrue(app.getWinePreferences().getLong("pref_key_current_app_session_launch_time", 0) > 0);
    }

    @Test
    public void splashWithNoSignedInUserOpensSignIn() {
        TestBackend.get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.soltator.activities.SiSuActivity", next.getComponent().getClassName());
    }
}
