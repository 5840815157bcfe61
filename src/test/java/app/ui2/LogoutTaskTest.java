/*
 * Drives a sign-out from the settings screen end to end, then checks what survives it. The test
 * puts a push token, a device uuid and a Facebook session into the app's preferences and the
 * Facebook SDK. It taps the sign-out preference, confirms the dialog and follows to the home
 * activity. It then signs in a second user and opens the Facebook connect screen, checking that
 * this screen starts Facebook's own login activity and does not finish at once.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.settings.ConnectToFacebookActivity;
import com.soltator.settings.LogoutActivity;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.session.AppRun;

/**
 * Job G9: signing out from the settings forgets the user and the Facebook session but keeps the
 * device's uuid and push token; the next user's "Connect to Facebook" opens Facebook's login.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTaskTest {

    @Test
    public void signingOutForgetsTheUserAndKeepsTheDevice() {
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7109, "signout-7109@mail.example"));
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        prefs.edit().putString("push_token", "token-7109").commit();
        // Read before sign-out, so the later assertion compares against the uuid that existed
        // while the user was signed in.
        String deviceUuid = CoreApplication.getOrCreateDeviceUuid(prefs);
        // The user had connected Facebook
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-7109", "app-id", "fb-7109", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, null, null, null));
        // Sets the same key that the second user's settings screen later taps as its preference
        // key.
        prefs.edit().putString("facebook_user_id", "fb-7109").commit();

        SettingsScreen.tap(settings, "pref_key_sign_out");
        LogoutActivity logout = AppRun.follow(settings, LogoutActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity home = AppRun.follow(logout, MainActivity.class);

        assertTrue(home.getIntent().getBooleanExtra("logout", false));
        assertEquals(0, CoreApplication.getCurrentUserId());
        // The uuid and the push token must come back unchanged, because sign-out keeps the
        // device's identity.
        assertEquals(deviceUuid, prefs.getString("device_uuid", null));
        assertEquals("token-7109", prefs.getString("push_token", null));
        assertFalse(prefs.getBoolean("account_deleted", false));
        assertNull(AccessToken.getCurrentAccessToken());

        SettingsActivity next = SettingsScreen.open(AppRun.signIn(7110, "next-7110@mail.example"));
        SettingsScreen.tap(next, "facebook_user_id");
        ConnectToFacebookActivity connect = AppRun.follow(next, ConnectToFacebookActivity.class);
        // A connect screen that is still open and has started FacebookActivity shows the earlier
        // session was cleared, so the next user gets the login flow.
        assertFalse(connect.isFinishing());
        assertEquals("com.facebook.FacebookActivity", shadowOf(connect).getNextStartedActivity().getComponent().getClassName());
    }
}
