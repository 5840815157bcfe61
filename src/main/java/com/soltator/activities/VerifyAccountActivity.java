package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.retrofit.SoltatorGoRestInterface;

import app.listeners2.VerifyAccountTextWatcher;
import app.listeners2.VerifyEditorActionListener;
import soltator.web.app.R;

/**
 * Account verification: the account's e-mail (the "email" extra) and the code sent to it, with a
 * Done item that is enabled once both are filled in. The code goes to the server (verifyUser),
 * whose answer VerifyUserCallback handles.
 */
public class VerifyAccountActivity extends BaseFragmentActivity {
    public static final int DEFAULT_VALUE = 0;
    public static final int MENU_DONE = 1;

    public SoltatorGoRestInterface restInterface;
    public EditText primaryInput;
    public EditText secondaryInput;
    public TextView errorText;
    public Button clearButton;
    public MenuItem doneMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restInterface = api;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        primaryInput = new EditText(this);
        primaryInput.setHint(R.string.verify_account_email);
        primaryInput.setText(getIntent().getStringExtra("email"));
        primaryInput.addTextChangedListener(new VerifyAccountTextWatcher(this));
        secondaryInput = new EditText(this);
        secondaryInput.setHint(R.string.verify_account_code);
        secondaryInput.addTextChangedListener(new VerifyAccountTextWatcher(this));
        secondaryInput.setOnEditorActionListener(new VerifyEditorActionListener(this));
        clearButton = new Button(this);
        clearButton.setText("Clear");
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(v -> primaryInput.setText(""));
        errorText = new TextView(this);
        errorText.setVisibility(View.GONE);
        root.addView(primaryInput);
        root.addView(clearButton);
        root.addView(secondaryInput);
        root.addView(errorText);
        setContentView(root);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        doneMenuItem = menu.add(Menu.NONE, MENU_DONE, Menu.NONE, "Done");
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        doneMenuItem.setEnabled(primaryInput.getText().toString().trim().length() > 0
                && secondaryInput.getText().toString().trim().length() > 0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void submit() {
        if (primaryInput.getText().toString().trim().isEmpty() || secondaryInput.getText().toString().trim().isEmpty()) {
            return;
        }
        hideKeyboard();
        restInterface.verifyUser(primaryInput.getText().toString().trim(), secondaryInput.getText().toString().trim())
                .enqueue(new VerifyUserCallback(this));
    }

    public static void showVerificationFailed(VerifyAccountActivity activity) {
        activity.errorText.setText(R.string.verify_account_failed);
        activity.errorText.setVisibility(View.VISIBLE);
    }
}
