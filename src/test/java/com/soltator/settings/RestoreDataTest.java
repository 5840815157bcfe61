package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import app.session.TestBackend;

/** Job G11: confirming the restore sends the app back through the splash to reload the user's data. */
@RunWith(RobolectricTestRunner.class)
public class RestoreDataTest {

    @Test
    public void confirmingRestartsThroughTheSplashToReload() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putBoolean("start_main_activity", true).commit();
        RestoreDataActivity screen = Robolectric.buildActivity(RestoreDataActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("REMOVE_DATA", false));
        assertTrue(next.getBooleanExtra("SPLASH_UPGRADING", false));
        assertFalse(CoreApplication.instance.getWinePreferences().contains("start_main_activity"));
        assertTrue(screen.isFinishing());
    }
}
