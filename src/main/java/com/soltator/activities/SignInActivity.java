package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.views.TextInputLayoutWithEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.listeners2.SignInButtonClickListener;
import app.listeners2.SignInEditorActionListener;
import app.login.AuthHelper;
import app.ui2.AccountNavigator;
import app.ui2.GoogleSignInHelper;
import app.util.ErrorParser;
import app.util.NetworkUtils;
import events.EmailLoginFailedEvent;
import events.EmailLoginSuccessEvent;
import soltator.web.app.R;

/**
 * Sign-in: email and password (AuthHelper, which answers with EmailLoginSuccessEvent or
 * EmailLoginFailedEvent), Google, or a new account (SignInButtonClickListener mode 0). Google's
 * sign-in service is not rebuilt, so a Google attempt answers as an unreachable server would.
 */
public class SignInActivity extends BaseFragmentActivity implements GoogleSignInHelper.Callback {
    public TextInputLayoutWithEditText emailInput;
    public TextInputLayoutWithEditText passwordInput;
    public Button signInButton;
    public Button googleSignInButton;
    public Button newAccountButton;
    public View progressView;
    public TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        emailInput = new TextInputLayoutWithEditText(this);
        emailInput.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        passwordInput = new TextInputLayoutWithEditText(this);
        passwordInput.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordInput.getEditText().setOnEditorActionListener(new SignInEditorActionListener(this));
        signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(v -> signIn());
        googleSignInButton = new Button(this);
        googleSignInButton.setText("Google");
        googleSignInButton.setOnClickListener(new SignInButtonClickListener(this, 1));
        newAccountButton = new Button(this);
        newAccountButton.setText(R.string.create_account);
        newAccountButton.setOnClickListener(new SignInButtonClickListener(this, 0));
        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        errorText = new TextView(this);
        errorText.setVisibility(View.GONE);
        root.addView(emailInput);
        root.addView(passwordInput);
        root.addView(errorText);
        root.addView(signInButton);
        root.addView(googleSignInButton);
        root.addView(newAccountButton);
        root.addView(progressView);
        setContentView(root);
    }

    public void setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
    }

    /** Checks the fields, then tries to sign in. */
    public void signIn() {
        String email = emailInput.getEditText().getText().toString().trim();
        String password = passwordInput.getEditText().getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            errorText.setText(R.string.email_or_password_was_incorrect);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        errorText.setVisibility(View.GONE);
        if (!NetworkUtils.isOnline()) {
            showNoConnectionError();
            return;
        }
        continueSignIn();
    }

    public void continueSignIn() {
        hideKeyboard();
        progressView.setVisibility(View.VISIBLE);
        setButtonEnabled(signInButton, false);
        AuthHelper.loginAsync(emailInput.getEditText().getText().toString().trim(),
                passwordInput.getEditText().getText().toString(), false, analytics);
    }

    // Signed in: home, following the link that opened sign-in, if any
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmailLoginSuccessEvent event) {
        AccountNavigator.navigateToDeepLink(this, getIntent().getData(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmailLoginFailedEvent event) {
        if (event.response == null) {
            showNoConnectionError();
            return;
        }
        progressView.setVisibility(View.GONE);
        setButtonEnabled(signInButton, true);
        errorText.setText(AuthHelper.errorMessageFor(ErrorParser.parseError(event.response)));
        errorText.setVisibility(View.VISIBLE);
    }

    public void showNoConnectionError() {
        progressView.setVisibility(View.GONE);
        setButtonEnabled(signInButton, true);
        setButtonEnabled(googleSignInButton, true);
        errorText.setText(R.string.no_internet_connection);
        errorText.setVisibility(View.VISIBLE);
    }

    // Stand-in: the Google token cannot be checked with the unreachable service.
    @Override
    public void onSignedIn(String idToken, String googleUserId) {
        showNoConnectionError();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleSignInHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (progressView.getVisibility() == View.VISIBLE) {
            showNoConnectionError();
        }
    }
}
