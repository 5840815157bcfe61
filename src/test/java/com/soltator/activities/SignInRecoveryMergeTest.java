/*
 * Covers the recovery screen's merge choice: it opens with a recovered email while preferences
 * still hold this device's own email. The test types a password and submits through the done menu
 * item, then waits for the account-choice dialog. It picks the button labelled with the recovered
 * email and expects a restart through the splash with the upgrade flag set. The user id of the
 * seeded get-user answer must then be current.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.TestBackend;

/**
 * Job L3 (merge): the user signs in to the recovered account and keeps it; this device's account
 * is merged into it, synced, and the app starts again through the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInRecoveryMergeTest {

    @Test
    public void choosingTheSignedInAccountMergesAndRestarts() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a3m\",\"refresh_token\":\"r3m\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":4233,\"alias\":\"Tess\"}}").getAsJsonObject());
        // The device's own email, written before the screen is built, gives the dialog a second
        // account to choose against.
        CoreApplication.instance.getWinePreferences().edit().putString("prefs_email", "guest@app-accounts.example").commit();
        Intent open = new Intent(CoreApplication.instance, SignInRecoveryActivity.class).putExtra("recovered_email", "tess@l3.example");
        SignInRecoveryActivity screen = Robolectric.buildActivity(SignInRecoveryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.passwordInput.getEditText().setText("cellar");
        // Submitting calls the options handler directly with the screen's done item instead of
        // opening the menu.
        screen.onOptionsItemSelected(screen.doneMenuItem);

        // Polls in 20 ms steps for about 5 seconds while the login runs, idling the looper so that
        // its result can show the dialog.
        for (int i = 0; i < 250 && !screen.accountDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The negative button is the one carrying the recovered email, so clicking it keeps the
        // signed-in account.
        assertEquals("tess@l3.example", screen.accountDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        screen.accountDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The extra defaults to false here, so the check passes only if the restart intent sets it
        // to true.
        assertTrue(restart.getBooleanExtra("SPLASH_UPGRADING", false));
        assertEquals(4233L, CoreApplication.getCurrentUserId());
    }
}
