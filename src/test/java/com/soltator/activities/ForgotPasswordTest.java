package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.workers.NewPasswordWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job L12: "forgot password" sends a login link to the e-mail, says so and closes. */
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
        WorkerParameters params = new WorkerParameters(id, input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new NewPasswordWorker(CoreApplication.instance, params).doWork());

        assertEquals(screen.getString(R.string.newpasswrd_your_pwd_sent_email), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
