package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.fragments.sisu.CreatePasswordFragment;
import com.soltator.fragments.sisu.UserSignupDetailsFragment;
import com.soltator.workers.CreateUserWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.UUID;

import app.listeners2.SiSuResultObserver;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.ui2.RemoteConfigHelper;
import soltator.web.app.R;

/**
 * Job L13: where the new sign-in admits no unverified users ("new_app_sisu"), the account the
 * e-mail sign-up creates goes on to verification; the code is sent to the server, a wrong one is
 * refused on the screen, the right one fetches the user, who goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountTest {

    @Test
    public void theNewAccountEntersItsCodeAndGoesHome() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/is-existing-user\":{\"$status\":404,\"$body\":{}},"
                + "\"v/9.0.0/create-user\":{\"id\":7613,\"alias\":\"Vera V\",\"email\":\"vera@l13.signin.example\"},"
                + "\"v/9.0.0/get-user\":{\"id\":7613,\"alias\":\"Vera V\",\"is_featured\":false},"
                + "\"v/9.0.0/verify-user?email=vera%40l13.signin.example&code=000000\":{\"$status\":400,\"$body\":{}}}").getAsJsonObject());
        // The config helper is kept for the process: it reads this run's overrides
        RemoteConfigHelper.instance = null;
        try {
            // The tweak, as its link sets it; the app restarts to the sign-in
            AppRun.follow(AppRun.launch(AppRun.link("soltator://tweaks?new_app_sisu=no_unverified_users")), SplashActivity.class);
            SiSuActivity sisu = SiSuEmailCheckTest.checkEmail("vera@l13.signin.example");
            assertTrue(AppRun.await(() -> sisu.getSupportFragmentManager().findFragmentByTag("CreatePasswordFragment") != null));
            ((CreatePasswordFragment) sisu.getSupportFragmentManager().findFragmentByTag("CreatePasswordFragment")).binding.passwordField.setText("corkscrew13");
            AppRun.click(sisu.findViewById(R.id.sisu_password_cta), R.id.btn_cta);
            UserSignupDetailsFragment details = (UserSignupDetailsFragment) sisu.getSupportFragmentManager().findFragmentByTag("UserSignupDetailsFragment");
            details.binding.customViewFirstName.setText("Vera");
            details.binding.customViewLastName.setText("V");
            details.binding.layoutStateSpinner.editTextSpinner.setText("New York");
            details.binding.switchTnc.setChecked(true);
            details.binding.layoutCta.ctaButton.performClick();

            // WorkManager waits for a network Robolectric never reports: the queued work is run
            // here, and its result reaches the sign-up as WorkManager would report it
            assertEquals(ListenableWorker.Result.success(), new CreateUserWorker(CoreApplication.instance, QueuedWork.params("CreateUserWorker")).doWork());
            new SiSuResultObserver(sisu, 0).onChanged(Collections.singletonList(new WorkInfo(UUID.randomUUID(), WorkInfo.State.SUCCEEDED,
                    Data.EMPTY, Collections.emptyList(), Data.EMPTY, 1, 0)));
            VerifyAccountActivity verify = AppRun.follow(sisu, VerifyAccountActivity.class);
            assertEquals("vera@l13.signin.example", verify.primaryInput.getText().toString());

            verify.secondaryInput.setText("000000");
            shadowOf(verify).clickMenuItem(VerifyAccountActivity.MENU_DONE);
            assertTrue(AppRun.await(() -> verify.errorText.getVisibility() == View.VISIBLE));
            assertEquals(verify.getString(R.string.verify_account_failed), verify.errorText.getText().toString());
            assertFalse(verify.isFinishing());

            verify.secondaryInput.setText("123456");
            shadowOf(verify).clickMenuItem(VerifyAccountActivity.MENU_DONE);
            AppRun.follow(verify, MainActivity.class);
            JsonObject sent = backend.stored("v/9.0.0/verify-user").getAsJsonObject();
            assertEquals("vera@l13.signin.example", sent.get("email").getAsString());
            assertEquals("123456", sent.get("code").getAsString());
            assertEquals(7613L, CoreApplication.getCurrentUserId());
        } finally {
            RemoteConfigHelper.instance = null;
            backend.seed(JsonParser.parseString("{\"v/9.0.0/is-existing-user\":{}}").getAsJsonObject());
        }
    }
}
