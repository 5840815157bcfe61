package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.NewPasswordWorker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;
import uo.ShowMessageEvent;

/**
 * "Forgot password": sends a login link to the e-mail ("email", prefilled) through
 * NewPasswordWorker, which reports back with a ShowMessageEvent; a sent link closes the screen.
 */
public class NewPasswordActivity extends BaseFragmentActivity {

    public EditText emailInput;
    public Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        emailInput = findViewById(R.id.new_password_email);
        sendButton = findViewById(R.id.new_password_send);
        emailInput.setText(getIntent().getStringExtra("email"));
        sendButton.setOnClickListener(v -> sendLink());
    }

    public void sendLink() {
        hideKeyboard();
        sendButton.setEnabled(false);
        Data data = new Data.Builder().putString("email", emailInput.getText().toString().trim()).build();
        ConnectedWorker.enqueueUniqueWork("NewPasswordWorker", data, NewPasswordWorker.class, ExistingWorkPolicy.REPLACE);
    }

    // The worker's outcome; only a sent link carries the e-mail
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowMessageEvent event) {
        sendButton.setEnabled(true);
        showMessage(event.message);
        if (event.email != null) {
            finish();
        }
    }
}
