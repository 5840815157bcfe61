/*
 * Short-lived activity that launches the FAQ screen with default navigation and transition styles,
 * then finishes itself straight away.
 */
package com.soltator.settings;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import od.FaqRequest;

import app.ui2.FinishCallback;

import yp.ActivityHelper;
import yp.NavigationStyle;
import yp.TransitionStyle;

public class StartFAQActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.launch(new FaqRequest(NavigationStyle.DEFAULT, TransitionStyle.DEFAULT, this, new FinishCallback(this, 7)));
        // Finishing right after the launch keeps this activity off the back stack.
        supportFinishAfterTransition();
    }
}
