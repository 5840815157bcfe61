/*
 * Robolectric tests of account deletion, where each step is a new DeleteAccountActivity started by
 * the one before. The first test walks the whole path from the settings row, through the ask,
 * confirm and deleted steps, then LogoutActivity and MainActivity, and finally checks the stored
 * preferences. The other two tests start the confirm step directly through confirmWith with a
 * stored userId, and check the error step's intent extras for a mistyped word and for a device
 * with no network.
 */
package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job G10: from the settings, typing DELETE deletes the account on the server and logs out as for a
 * deleted account; a mistyped word or no network shows the error step.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    /**
     * Builds the confirm step on its own, types the given text into its dialog and confirms, then
     * returns the next started intent, or null if none appears within 100 passes of about 50 ms
     * each (roughly five seconds).
     */
    private static Intent confirmWith(String typed) throws InterruptedException {
        Intent start = new Intent(CoreApplication.instance, DeleteAccountActivity.class)
                .putExtra("EXTRA_STEP", DeleteAccountActivity.DeleteAccountStep.CONFIRM);
        DeleteAccountActivity screen = Robolectric.buildActivity(DeleteAccountActivity.class, start).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's answer comes back on the main thread
        Intent next = null;
        // Each pass drains the main looper first, because the server's answer is handled there,
        // and only then checks for a started activity.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(50);
        }
        return next;
    }

    // Each step is a new instance of the screen
    private static DeleteAccountActivity nextStep(DeleteAccountActivity step) {
        // Waits until the current step has started something before taking that intent, so a slow
        // answer gives a wait rather than a null launch.
        AppRun.await(() -> shadowOf(step).peekNextStartedActivity() != null);
        return (DeleteAccountActivity) AppRun.launch(shadowOf(step).getNextStartedActivity());
    }

    @Test
    public void typingDeleteDeletesTheAccountAndLogsOutAsForADeletedAccount() {
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7110, "delete-7110@mail.example"));
        SettingsScreen.tap(settings, "pref_key_delete_account");
        // The ask step opens with a dialog, and its positive button moves on to the confirm step.
        DeleteAccountActivity ask = AppRun.follow(settings, DeleteAccountActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeleteAccountActivity confirm = nextStep(ask);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("DELETE");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Typing exactly DELETE is expected to reach the deleted-confirmation step rather than the
        // error step.
        DeleteAccountActivity deleted = nextStep(confirm);
        assertEquals(DeleteAccountActivity.DeleteAccountStep.SHOW_ACCOUNT_DELETED_CONFIRMATION, deleted.step);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deleted step's positive button leads through LogoutActivity to MainActivity, so the
        // logout is the one used for a deleted account.
        MainActivity home = AppRun.follow(AppRun.follow(deleted, LogoutActivity.class), MainActivity.class);

        // The home screen must be started with the logout extra, the current user id must drop to
        // 0, the account_deleted flag must be set and the stored email must be gone.
        assertTrue(home.getIntent().getBooleanExtra("logout", false));
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        assertEquals(0, CoreApplication.getCurrentUserId());
        assertTrue(prefs.getBoolean("account_deleted", false));
        assertNull(prefs.getString("prefs_email", null));
    }

    @Test
    public void aMistypedWordShowsTheError() throws Exception {
        // No signIn is used here, so the backend, the Firebase init provider and a stored userId
        // of 5 are set up by hand before the screen is built.
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        // The trailing space makes "DELETE " differ from "DELETE", so the error step is expected,
        // with the mistyped-word text formatted with DELETE.
        Intent error = confirmWith("DELETE ");
        assertEquals(DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE, error.getSerializableExtra("EXTRA_STEP"));
        assertEquals(CoreApplication.instance.getString(
                R.string.it_seems_like_you_mistyped_the_word_if_you_want_to_delete_your_account_type_x, "DELETE"),
                error.getStringExtra("EXTRA_ERROR_MESSAGE"));
    }

    @Test
    public void offlineTheAccountIsKeptAndTheUserAskedToGoOnline() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        // A null active network makes the device look offline, so even the correctly typed word
        // must lead to the error step that asks the user to go online.
        shadowOf((ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Intent error = confirmWith("DELETE");
        assertEquals(DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE, error.getSerializableExtra("EXTRA_STEP"));
        assertEquals(CoreApplication.instance.getString(R.string.please_make_sure_you_are_online), error.getStringExtra("EXTRA_ERROR_MESSAGE"));
    }
}
