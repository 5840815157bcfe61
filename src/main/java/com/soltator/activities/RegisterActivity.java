package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * The "register now" entry of the profile and feed: opens account creation, telling it which
 * screen asked ("from"), and closes itself.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, CreateNewAccountActivity.class);
        intent.putExtra("with_animation", true);
        String from = getIntent().getStringExtra("from");
        intent.putExtra("from", from != null ? from : "RegisterActivity");
        startActivity(intent);
        finish();
    }
}
