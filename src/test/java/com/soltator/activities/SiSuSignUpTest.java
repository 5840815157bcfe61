/*
 * Exercises the sign-up form in SiSuActivity. The first test reaches password creation through
 * handleEmailValidity and fills the password and details fragments. It then reads the queued
 * CreateUserWorker's input from the WorkManager database and runs the worker directly. After
 * checking what the backend received and the signed-in user id, it feeds a SiSuResultObserver a
 * SUCCEEDED WorkInfo, which must finish the screen and start MainActivity. The second test checks
 * the field errors, the terms dialog when the switch is off, and the network error message for a
 * FAILED result.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.fragments.sisu.CreatePasswordFragment;
import com.soltator.fragments.sisu.UserSignupDetailsFragment;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.viewModels.SiSuViewModel;
import com.soltator.views.designcomponents.CustomGenericErrorDialog;
import com.soltator.workers.CreateUserWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import app.listeners2.SiSuResultObserver;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.ui2.FragmentDestination;
import kotlin.Unit;
import soltator.web.app.R;

/** Job L7: password, name, state and accepted terms create the account, which is signed in; then home. */
@RunWith(RobolectricTestRunner.class)
public class SiSuSignUpTest {

    @Test
    public void theSignUpFormCreatesAndSignsInTheAccount() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        BackendStandIn backend = TestBackend.get();
        // The create-user answer's id, 4207, is what the worker must make the current user.
        backend.seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a7\",\"refresh_token\":\"r7\",\"expires\":4102444800},"
                + "\"v/9.0.0/create-user\":{\"id\":4207,\"alias\":\"Nia Noor\",\"email\":\"nia@l7.example\"}}").getAsJsonObject());
        SiSuActivity screen = Robolectric.buildActivity(SiSuActivity.class).setup().get();
        SiSuViewModel model = screen.siSuViewModel;
        // The e-mail step accepted an address the server doesn't know (its 404 opens password creation).
        EmailValidityCheckModel valid = new EmailValidityCheckModel();
        valid.valid = true;
        // The callback sets the login state to CREATE_PASSWORD, the step the e-mail check leads to
        // for an unknown address; it returns Unit.INSTANCE because it is a Kotlin function type.
        model.handleEmailValidity(valid, "nia@l7.example", () -> {
            model.setLoginState(FragmentDestination.CREATE_PASSWORD);
            return Unit.INSTANCE;
        });
        // Idling the main looper lets the state change commit the fragment, so findFragmentByTag
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        CreatePasswordFragment password = (CreatePasswordFragment) screen.getSupportFragmentManager().findFragmentByTag("CreatePasswordFragment");
        password.binding.passwordField.setText("corkscrew7");
        // The click goes to the btn_cta nested in the password button layout.
        password.requireView().findViewById(R.id.sisu_password_cta).findViewById(R.id.btn_cta).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        UserSignupDetailsFragment details = (UserSignupDetailsFragment) screen.getSupportFragmentManager().findFragmentByTag("UserSignupDetailsFragment");
        details.binding.customViewFirstName.setText("Nia");
        details.binding.customViewLastName.setText("Noor");
        details.binding.layoutStateSpinner.editTextSpinner.setText("New York");
        details.binding.switchTnc.setChecked(true);
        // The click must queue unique work named CreateUserWorker, which the next lines look up.
        details.binding.layoutCta.ctaButton.performClick();

        // The queued work runs as WorkManager would once online (Robolectric never is).
        UUID id = WorkManager.getInstance(screen).getWorkInfosForUniqueWork("CreateUserWorker").get().get(0).getId();
        // The work database is queried on another thread because Room refuses main-thread queries
        // by default; get() blocks until the input has been read.
        Data input = Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(screen).getWorkDatabase().workSpecDao().getWorkSpec(id.toString()).input).get();
        // The password goes to the server, not into the device's work database.
        assertNull(input.getString("password"));
        // QueuedWork.params builds WorkerParameters carrying the queued id and input, so the
        // worker runs with what was queued.
        WorkerParameters params = QueuedWork.params(id, input);
        // doWork runs synchronously on this thread and must report success before the sent body is
        // checked.
        assertEquals(ListenableWorker.Result.success(), new CreateUserWorker(CoreApplication.instance, params).doWork());
        JsonObject sent = backend.stored("v/9.0.0/create-user").getAsJsonObject();
        assertEquals("nia@l7.example", sent.get("email").getAsString());
        // The password reaches the server even though the queued input held none.
        assertEquals("corkscrew7", sent.get("password").getAsString());
        assertEquals("Noor", sent.get("last_name").getAsString());
        // The id the create-user answer gave becomes the current user.
        assertEquals(4207L, CoreApplication.getCurrentUserId());

        // The observer is fed the SUCCEEDED state by hand, in the list form it would get from
        // WorkManager.
        new SiSuResultObserver(screen, 0).onChanged(Collections.singletonList(new WorkInfo(id, WorkInfo.State.SUCCEEDED,
                Data.EMPTY, Collections.emptyList(), Data.EMPTY, 1, 0)));
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIncompleteFormOrUnacceptedTermsCreateNothingAndAFailureIsShown() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get();
        SiSuActivity screen = Robolectric.buildActivity(SiSuActivity.class).setup().get();
        screen.siSuViewModel.setLoginState(FragmentDestination.SIGNUP_DETAILS);
        shadowOf(Looper.getMainLooper()).idle();
        UserSignupDetailsFragment details = (UserSignupDetailsFragment) screen.getSupportFragmentManager().findFragmentByTag("UserSignupDetailsFragment");

        // Only the switch is set, so both empty name fields must show errors and the terms dialog
        // must not open.
        details.binding.switchTnc.setChecked(true);
        details.binding.layoutCta.ctaButton.performClick();
        assertEquals(View.VISIBLE, details.binding.customViewFirstName.getBinding().errorText.getVisibility());
        assertEquals(View.VISIBLE, details.binding.customViewLastName.getBinding().errorText.getVisibility());
        assertNull(details.getParentFragmentManager().findFragmentByTag("TermsAndConditionsDialogFragment"));

        // Complete, but with the terms not accepted: the terms are shown instead of creating.
        details.binding.customViewFirstName.setText("Nia");
        details.binding.customViewLastName.setText("Noor");
        details.binding.layoutStateSpinner.editTextSpinner.setText("New York");
        details.binding.switchTnc.setChecked(false);
        // Advances the main looper clock by two seconds, running any delayed work posted so far
        // before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        details.binding.layoutCta.ctaButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the fields complete and the switch off, the terms dialog opens instead of creating
        // the account.
        assertNotNull(details.getParentFragmentManager().findFragmentByTag("TermsAndConditionsDialogFragment"));

        // A FAILED result whose output_error is NO_INTERNET_SIGN_UP must show the sign-up network
        // error message in the screen's dialog.
        new SiSuResultObserver(screen, 0).onChanged(Collections.singletonList(new WorkInfo(UUID.randomUUID(), WorkInfo.State.FAILED,
                new Data.Builder().putString("output_error", "NO_INTERNET_SIGN_UP").build(), Collections.emptyList(), Data.EMPTY, 1, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.signup_network_error), ((CustomGenericErrorDialog) screen.errorDialog).message);
        assertTrue(screen.errorDialog.isShowing());
        // A failed sign-up keeps the user on the screen.
        assertFalse(screen.isFinishing());
    }
}
