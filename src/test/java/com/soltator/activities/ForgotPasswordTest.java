package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment;
import com.soltator.workers.NewPasswordWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.concurrent.Executors;

import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job L12: "forgot password" sends a login link to the e-mail, says so and closes; the create-password link opens the password dialog at home. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void aSentLinkIsConfirmedAndTheScreenCloses() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get();
        Intent intent = new Intent(CoreApplication.instance, NewPasswordActivity.class).putExtra("email", "forgot@l12.example");
        NewPasswordActivity screen = Robolectric.buildActivity(NewPasswordActivity.class, intent).setup().get();
        screen.sendButton.performClick();

        // The queued work runs as WorkManager would once online (Robolectric never is).
        UUID id = WorkManager.getInstance(screen).getWorkInfosForUniqueWork("NewPasswordWorker").get().get(0).getId();
        Data input = Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(screen).getWorkDatabase().workSpecDao().getWorkSpec(id.toString()).input).get();
        assertEquals("forgot@l12.example", input.getString("email"));
        WorkerParameters params = QueuedWork.params(id, input);
        assertEquals(ListenableWorker.Result.success(), new NewPasswordWorker(CoreApplication.instance, params).doWork());

        assertEquals(screen.getString(R.string.newpasswrd_your_pwd_sent_email), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCreatePasswordLinkOffersThePasswordDialogAtHome() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 4212L).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The link reaches the home screen already open (single top) through onNewIntent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sisu_create_password")));
        HomeActivity home = controller.get();
        assertTrue(home.confirmDialog.isShowing());

        ViewGroup buttons = (ViewGroup) ((ViewGroup) home.confirmDialog.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(2).performClick(); // "Create a password"
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(CreateNewPasswordDialogFragment.TAG) instanceof CreateNewPasswordDialogFragment);
    }
}
