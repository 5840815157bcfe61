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

import app.listeners2.SignInButtonClickListener;
import app.listeners2.SignInEditorActionListener;
import app.ui2.GoogleSignInHelper;
import app.util.NetworkUtils;
import soltator.web.app.R;

/**
 * Sign-in stand-in: email and password, Google, or a new account (SignInButtonClickListener mode 0).
 * The sign-in service is not rebuilt, so every attempt answers as an unreachable server would.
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

    // Stand-in: the sign-in service cannot be reached.
    public void continueSignIn() {
        hideKeyboard();
        progressView.setVisibility(View.VISIBLE);
        setButtonEnabled(signInButton, false);
        showNoConnectionError();
    }

    public void showNoConnectionError() {
        progressView.setVisibility(View.GONE);
        setButtonEnabled(signInButton, true);
        setButtonEnabled(googleSignInButton, true);
        errorText.setText(R.string.no_internet_connection);
        errorText.setVisibility(View.VISIBLE);
    }

    // Stand-in: the token cannot be checked with the unreachable service.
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
