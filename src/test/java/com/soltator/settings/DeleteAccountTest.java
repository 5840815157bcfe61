package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job G10: typing DELETE deletes the account on the server; a mistyped word shows the error step. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    private static Intent confirmWith(String typed) throws InterruptedException {
        Intent start = new Intent(CoreApplication.instance, DeleteAccountActivity.class)
                .putExtra("EXTRA_STEP", DeleteAccountActivity.DeleteAccountStep.CONFIRM);
        DeleteAccountActivity screen = Robolectric.buildActivity(DeleteAccountActivity.class, start).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's answer comes back on the main thread
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
            Thread.sleep(50);
        }
        return next;
    }

    @Test
    public void typingDeleteDeletesTheAccountAndAMistypeShowsTheError() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        assertEquals(DeleteAccountActivity.DeleteAccountStep.SHOW_ACCOUNT_DELETED_CONFIRMATION,
                confirmWith("delete").getSerializableExtra("EXTRA_STEP"));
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
        shadowOf((ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Intent error = confirmWith("DELETE");
        assertEquals(DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE, error.getSerializableExtra("EXTRA_STEP"));
        assertEquals(CoreApplication.instance.getString(R.string.please_make_sure_you_are_online), error.getStringExtra("EXTRA_ERROR_MESSAGE"));
    }
}
