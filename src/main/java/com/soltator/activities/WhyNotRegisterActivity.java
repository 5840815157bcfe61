package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import app.listeners2.WhyNotRegisterRunnable;
import app.util.NetworkUtils;
import soltator.web.app.R;

/**
 * Tells an unregistered user why to make an account, with a button to register.
 */
public class WhyNotRegisterActivity extends BaseActivity {

    public ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_why_not_register);
        scrollView = findViewById(R.id.scroll_view);
        findViewById(R.id.register_button).setOnClickListener(v -> {
            if (NetworkUtils.isNetworkAvailable()) {
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
            } else {
                showNoNetworkMessage();
            }
        });
        // Mode 1 scrolls down to the button once the text is laid out
        scrollView.post(new WhyNotRegisterRunnable(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        scrollView.post(new WhyNotRegisterRunnable(this, 0));
    }

    public void showNoNetworkMessage() {
        android.widget.Toast.makeText(this, R.string.no_internet_connection, android.widget.Toast.LENGTH_SHORT).show();
    }
}
