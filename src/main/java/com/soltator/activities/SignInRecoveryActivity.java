package com.soltator.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import soltator.web.app.R;

/**
 * Recovers a stale or duplicate account: the user signs in with email and password
 * (FetchOAuthRunnable), then picks the account to keep; choosing the one just entered merges the
 * current user into it (MergeUserRunnable). "recovered_email" fills in the email.
 */
public class SignInRecoveryActivity extends BaseActivity {

    public TextInputLayout emailInput;
    public TextInputLayout passwordInput;
    public TextView errorText;
    public ImageView errorIcon;
    public ProgressBar progressBar;
    public MenuItem doneMenuItem;
    public AlertDialog accountDialog;
    public String enteredEmail;
    public String accessToken;
    public String refreshToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        emailInput = new TextInputLayout(this);
        emailInput.addView(new EditText(this));
        passwordInput = new TextInputLayout(this);
        EditText password = new EditText(this);
        password.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.addView(password);
        errorIcon = new ImageView(this);
        errorIcon.setImageResource(android.R.drawable.stat_notify_error);
        errorText = new TextView(this);
        progressBar = new ProgressBar(this);
        root.addView(emailInput);
        root.addView(passwordInput);
        root.addView(errorIcon);
        root.addView(errorText);
        root.addView(progressBar);
        setContentView(root);

        errorIcon.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emailInput.getEditText().setText(getIntent().getStringExtra("recovered_email"));
        // The positive button keeps the account on this device, the negative one takes the account
        // just signed in to.
        accountDialog = new AlertDialog.Builder(this)
                .setPositiveButton(" ", (dialog, which) -> finish())
                .setNegativeButton(" ", (dialog, which) -> {
                    progressBar.setVisibility(View.VISIBLE);
                    new Thread(new MergeUserRunnable(this, accessToken)).start();
                })
                .create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        doneMenuItem = menu.add(R.string.done);
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == doneMenuItem) {
            signIn();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void signIn() {
        enteredEmail = emailInput.getEditText().getText().toString().trim();
        errorIcon.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        doneMenuItem.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new FetchOAuthRunnable(this, enteredEmail, passwordInput.getEditText().getText().toString())).start();
    }
}
