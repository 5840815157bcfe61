/*
 * Shows two password fields and submits a matching new password to a background worker, then waits
 * for the result as a PasswordChangeResultEvent. Submitting flips the view to its progress child.
 * A failure flips it back and shows a message. A success, when email, password and user are all
 * known, saves the credential through GoogleSignInHelper, whose CredentialCallback methods close
 * the screen. Every close goes through finish, which adds the slide-out animation.
 */
package com.soltator.activities;

import app.util.NetworkUtils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.AnimationUtils;
import com.soltator.workers.ChangePasswordWorker;
import com.soltator.workers.ConnectedWorker;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.ui2.AccountNavigator;
import app.ui2.GoogleSignInHelper;

import app.credentials.CredentialCallback;

import app.listeners2.ChangePasswordEditorListener;
import app.listeners2.ConfirmPasswordTextWatcher;
import app.listeners2.EditorActionHandler;
import app.listeners2.PasswordTextWatcher;

import uo.PasswordChangeResultEvent;

import app.auth.AuthManager;

import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingWorkPolicy;

public class ChangePasswordActivity extends BaseFragmentActivity implements CredentialCallback {

    public View constraintLayout;
    public View btnClearPassword;
    public View btnClearPassword2;
    public EditText edtPassword;
    public EditText edtPassword2;
    public ViewFlipper vf;
    public TextView txtPasswordFailure;
    public MenuItem doneMenuItem;
    /**
     * Taken from the "user email" extra. If it is null or empty, a successful change only closes
     * the screen.
     */
    public String userEmail;
    public boolean isPasswordValid;
    public boolean isPasswordSubmitted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackEvent(AnalyticsEvent.SET_PASSWORD_SCREEN_SHOW);
        setContentView(R.layout.activity_change_password);
        // Both containers use the same child ids, so each field and clear button is looked up
        // inside its own container to get two separate sets.
        View container1 = findViewById(R.id.password_container);
        View container2 = findViewById(R.id.repeat_password_container);

        TextView repeatPasswordText = (TextView) container2.findViewById(R.id.change_password_description);
        repeatPasswordText.setText(R.string.repeat_password);

        btnClearPassword = container1.findViewById(R.id.btnClearPassword);
        btnClearPassword2 = container2.findViewById(R.id.btnClearPassword);

        constraintLayout = findViewById(R.id.constraintLayoutForPassword);

        edtPassword = (EditText) container1.findViewById(R.id.edtPassword);
        edtPassword2 = (EditText) container2.findViewById(R.id.edtPassword);

        vf = (ViewFlipper) findViewById(R.id.vf);
        txtPasswordFailure = (TextView) findViewById(R.id.txtPasswordFailure);

        btnClearPassword.setOnClickListener(new com.google.android.material.textfield.ClickDispatcher(this, 8));
        btnClearPassword2.setOnClickListener(new com.stripe.android.paymentsheet.ClickDispatcher(this, 7));
        constraintLayout.setOnClickListener(new com.facebook.internal.ClickDispatcher(this, 8));

        edtPassword.addTextChangedListener(new PasswordTextWatcher(this));
        edtPassword.setOnEditorActionListener(new EditorActionHandler(this, 0));

        edtPassword2.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        edtPassword2.setOnEditorActionListener(new ChangePasswordEditorListener(this));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        userEmail = getIntent().getStringExtra("user email");
    }

    @Override
    public final void onBackPressed() {
        // Back is tracked as a cancel, like the home button.
        Analytics.getInstance().trackEvent(AnalyticsEvent.SET_PASSWORD_BUTTON_CANCEL);
        super.onBackPressed();
        AccountNavigator.hideKeyboard(this);
        this.finish();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        doneMenuItem = menu.findItem(R.id.action_done);
        // Done starts disabled and handleFailure enables it again.
        doneMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button acts as cancel: it is tracked, the keyboard is hidden and the screen
            // closes.
            case android.R.id.home:
                Analytics.getInstance().trackEvent(AnalyticsEvent.SET_PASSWORD_BUTTON_CANCEL);
                AccountNavigator.hideKeyboard(this);
                this.finish();
                return true;
            case R.id.action_done:
                Analytics.getInstance().trackEvent(AnalyticsEvent.SET_PASSWORD_BUTTON_DONE);
                submitNewPassword();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PasswordChangeResultEvent event) {
        // The result is sticky, so it is removed once handled and is not delivered again to a
        // later subscriber.
        EventBus.getDefault().removeStickyEvent(event);
        // A non-null password in the event marks success.
        if (event.password != null) {
            handleResult(event.message);
            handleSuccess(event);
        } else {
            handleFailure(event);
        }
    }

    private void handleSuccess(PasswordChangeResultEvent event) {
        String password = event.password;
        User user = AuthManager.getCurrentUser();
        // If any detail needed for a credential is missing, the screen just closes. Otherwise the
        // save's callbacks close it.
        if (userEmail == null || userEmail.isEmpty() || password == null || password.isEmpty() || user == null) {
            AccountNavigator.hideKeyboard(this);
            finish();
        } else {
            Uri imgUri = null;
            WineImage image = user.getWineImage();
            if (image != null) {
                // The image URI stays null when the user has no image.
                imgUri = image.getVariation_small_square();
            }
            GoogleSignInHelper.getInstance()
                    .saveCredential(this, user.getAlias(), userEmail, password, imgUri, this);
        }
    }

    private void handleFailure(PasswordChangeResultEvent event) {
        doneMenuItem.setEnabled(true);
        vf.setDisplayedChild(0);
        edtPassword.setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
        // An offline device or an empty server message falls back to the generic try-again-online
        // text.
        if (NetworkUtils.isOnline() && !TextUtils.isEmpty(event.message)) {
            AnimationUtils.changeText(txtPasswordFailure, event.message);
        } else {
            AnimationUtils.changeText(txtPasswordFailure, R.string.try_again_when_you_are_online);
        }
    }

    public final void submitNewPassword() {
        // The fields are compared untrimmed, but the first one is sent trimmed, so "abc " in both
        // sends "abc".
        if (!edtPassword.getText().toString().equals(edtPassword2.getText().toString())) {
            AnimationUtils.changeText(txtPasswordFailure, R.string.change_password_not_matching);
            return;
        }

        AnimationUtils.hideView(txtPasswordFailure);

        String newPassword = edtPassword.getText().toString().trim();
        final HashMap<String, Object> newPasswordPayload = new HashMap<>();
        newPasswordPayload.put("password", newPassword);
        // The REPLACE policy on the unique name means a second submit replaces pending work from
        // an earlier one.
        ConnectedWorker.enqueueUniqueWork("ChangePasswordWorker", android.support.v4.media.a_2.e(newPasswordPayload),
                    ChangePasswordWorker.class, ExistingWorkPolicy.REPLACE);

        // Child 1 is shown while waiting, and handleFailure returns to child 0.
        vf.setDisplayedChild(1);
    }

    @Override
    public final void onSuccess() {
        AccountNavigator.hideKeyboard(this);
        finish();
    }

    @Override
    public final void onResponse(JSONObject profileResponse, boolean followRedirect) {

    }

    @Override
    public final void onCancel() {
        AccountNavigator.hideKeyboard(this);
        finish();
    }
}
