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

import java.io.IOException;

import app.listeners2.VerifyAccountTextWatcher;
import app.listeners2.VerifyEditorActionListener;
import soltator.web.app.R;

/**
 * Account verification stand-in: two fields and a Done item that is enabled once both are filled
 * in. The verification service is not rebuilt, so a submit fails as an unreachable server would
 * (VerifyUserCallback.onFailure).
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
        primaryInput.addTextChangedListener(new VerifyAccountTextWatcher(this));
        secondaryInput = new EditText(this);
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

    // Stand-in: the verification service cannot be reached.
    public void submit() {
        if (primaryInput.getText().toString().trim().isEmpty() || secondaryInput.getText().toString().trim().isEmpty()) {
            return;
        }
        hideKeyboard();
        new VerifyUserCallback(this).onFailure(null, new IOException("Verification service unreachable"));
    }

    public static void showVerificationFailed(VerifyAccountActivity activity) {
        activity.errorText.setText(R.string.no_internet_connection);
        activity.errorText.setVisibility(View.VISIBLE);
    }
}
