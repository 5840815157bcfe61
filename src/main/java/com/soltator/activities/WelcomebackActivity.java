/*
 * Signs in an existing account with a fixed e-mail and an editable password. The login button and
 * the keyboard's Done action both lead to submitLogin, which checks connectivity and starts an
 * asynchronous login. The outcome comes back as event-bus events delivered on the main thread. On
 * success the screen returns RESULT_OK and closes; on failure it shows an error and keeps the form
 * open.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.listeners2.EditorActionHandler;
import app.login.AuthHelper;
import app.util.NetworkUtils;
import events.EmailLoginFailedEvent;
import events.EmailLoginSuccessEvent;
import soltator.web.app.R;

/**
 * Shown when account creation finds that the e-mail already has an account: the user signs in
 * with the "email" and "password" extras (the password may be corrected first).
 */
public class WelcomebackActivity extends BaseFragmentActivity {

    public String email;
    public EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomeback);
        email = getIntent().getStringExtra("email");
        ((TextView) findViewById(R.id.email_text)).setText(email);
        passwordInput = findViewById(R.id.password_input);
        // Prefilled from the extra, so the user can sign in again without retyping the password.
        passwordInput.setText(getIntent().getStringExtra("password"));
        // Done is the key that EditorActionHandler reacts to for submitting.
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Kind 2 of EditorActionHandler is this screen's submitLogin
        passwordInput.setOnEditorActionListener(new EditorActionHandler(this, 2));
        findViewById(R.id.login_button).setOnClickListener(v -> submitLogin());
    }

    public void submitLogin() {
        // When offline, no login is started, so neither event below will arrive.
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessage(R.string.unable_to_login_try_again_when_you_are_online);
            return;
        }
        hideKeyboard();
        // Returns at once; the result arrives later as EmailLoginSuccessEvent or
        // EmailLoginFailedEvent, not as a return value.
        AuthHelper.loginAsync(email, passwordInput.getText().toString(), false, analytics);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmailLoginSuccessEvent event) {
        // RESULT_OK tells the screen that started this one that the login went through.
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmailLoginFailedEvent event) {
        // The screen stays open, so the user can correct the password and submit again.
        showErrorMessage(getString(R.string.email_or_password_was_incorrect));
    }
}
