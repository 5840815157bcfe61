/*
 * Signs in user 7111, stores a Facebook id on the device, seeds get-user with a different email,
 * confirms the restore and follows RestoreData, Splash and Main in turn. The kept user id, the
 * server's email and the missing Facebook id together show that local data was wiped and reloaded.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.session.AppRun;
import app.session.TestBackend;

/** Job G11: confirming the restore wipes the local data and reloads the user from the server through the splash. */
@RunWith(RobolectricTestRunner.class)
public class RestoreDataTest {

    @Test
    public void confirmingReloadsTheUserThroughTheSplash() {
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7111, "restore-7111@mail.example"));
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        // This id exists only on the device and is absent from the seeded answer, so its absence
        // afterwards shows the wipe happened.
        prefs.edit().putString("facebook_user_id", "fb-7111").commit();
        // The seeded email differs from the sign-in email, so finding it stored proves the user
        // was reloaded from the server.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user\": "
                + "{\"id\": 7111, \"alias\": \"User 7111\", \"email\": \"restored-7111@mail.example\"}}").getAsJsonObject());

        SettingsScreen.tap(settings, "pref_key_restore_data");
        RestoreDataActivity restore = AppRun.follow(settings, RestoreDataActivity.class);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.follow(AppRun.follow(restore, SplashActivity.class), MainActivity.class);

        assertEquals(7111, CoreApplication.getCurrentUserId());
        assertEquals("restored-7111@mail.example", prefs.getString("prefs_email", null));
        assertFalse(prefs.contains("facebook_user_id"));
    }
}
