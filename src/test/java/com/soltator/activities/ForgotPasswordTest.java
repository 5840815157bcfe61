/*
 * Covers two password flows, each finished by running a queued worker directly and checking what
 * the test backend received. First, the send button on NewPasswordActivity queues unique work
 * "NewPasswordWorker". Its id and input are read from WorkManager's database, and the worker is
 * run; then a toast and a finishing screen are expected. Second, a magic login link for a seeded
 * new user is launched, and its welcome dialog is accepted. That leads to a HomeActivity confirm
 * dialog and then to a create-password dialog, where matching passwords are entered. A directly
 * run ChangePasswordWorker must then send the password, and the current user must be the seeded
 * one.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment;
import com.soltator.workers.ChangePasswordWorker;
import com.soltator.workers.NewPasswordWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.concurrent.Executors;

import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L12: "forgot password" sends a login link to the e-mail, says so and closes; a new account's
 * login link signs it in and offers a password, which is sent.
 */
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
        // The work-spec lookup runs on another thread because Room queries are refused on the main
        // thread by default.
        Data input = Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(screen).getWorkDatabase().workSpecDao().getWorkSpec(id.toString()).input).get();
        assertEquals("forgot@l12.example", input.getString("email"));
        // The params keep the queued id and input, so the worker runs as the queued request.
        WorkerParameters params = QueuedWork.params(id, input);
        assertEquals(ListenableWorker.Result.success(), new NewPasswordWorker(CoreApplication.instance, params).doWork());

        assertEquals(screen.getString(R.string.newpasswrd_your_pwd_sent_email), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewAccountsLoginLinkOffersAPasswordWhichIsSent() throws Exception {
        // The same backend object is used at the end to read what the worker sent.
        BackendStandIn backend = TestBackend.get();
        // Seeds the user 4212 and an empty role list; the final check expects this user to be
        // current.
        backend.seed(JsonParser.parseString("{\"v/9.0.0/get-user\":{\"id\":4212,\"alias\":\"Ines\",\"first_name\":\"Ines\","
                + "\"email\":\"ines@l12.example\"},\"v/9.0.0/get-user-roles?user_id=4212\":[]}").getAsJsonObject());
        // The link carries access and refresh tokens and new_user=true.
        MagicLinkActivity link = (MagicLinkActivity) AppRun.launch(AppRun.link(
                "https://www.wineapp.example/login?access_token=a12&refresh_token=r12&expires=4102444800&new_user=true"));

        // "Welcome back, Ines!": yes, set a password
        assertTrue(AppRun.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog welcome = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is the formatted string with the seeded alias, so it checks that the seeded
        // user was loaded.
        assertEquals(link.getString(R.string.magic_link_change_password_title, "Ines"),
                ((TextView) welcome.findViewById(R.id.alertTitle)).getText().toString());
        welcome.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two hops: the link starts MainActivity, which in turn starts the HomeActivity followed
        // here.
        HomeActivity home = (HomeActivity) AppRun.follow(AppRun.follow(link, MainActivity.class), 3000, null);
        assertTrue(home.confirmDialog.isShowing());

        // The buttons are reached by position: the content's first child holds them, and the third
        // is "Create a password", so reordering that layout breaks this test.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) home.confirmDialog.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(2).performClick(); // "Create a password"
        // Idling lets the dialog fragment's transaction commit, so findFragmentByTag can find it.
        AppRun.idle();
        CreateNewPasswordDialogFragment create = (CreateNewPasswordDialogFragment) home.getSupportFragmentManager().findFragmentByTag(CreateNewPasswordDialogFragment.TAG);
        // The first two fields are filled identically, so the password and its repeat match.
        ViewGroup fields = (ViewGroup) ((ViewGroup) create.getDialog().findViewById(R.id.custom)).getChildAt(0);
        ((EditText) fields.getChildAt(0)).setText("corkscrew12");
        ((EditText) fields.getChildAt(1)).setText("corkscrew12");
        ((AlertDialog) create.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(ListenableWorker.Result.success(),
                new ChangePasswordWorker(CoreApplication.instance, QueuedWork.params("ChangePasswordWorker")).doWork());
        // The update-settings body must carry the typed password.
        assertEquals("corkscrew12", backend.stored("v/9.0.0/update-user-settings").getAsJsonObject().get("password").getAsString());
        assertEquals(4212L, CoreApplication.getCurrentUserId());
    }
}
