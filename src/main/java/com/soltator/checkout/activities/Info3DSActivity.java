package com.soltator.checkout.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

/** Explains the card's 3-D Secure check, opened from the checkout's payment section. */
public class Info3DSActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.info_3ds);
        setContentView(message);
    }
}
