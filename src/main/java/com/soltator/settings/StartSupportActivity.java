/*
 * Opens the support screen through ActivityHelper with a null second argument, then finishes at
 * once so only the support screen remains.
 */
package com.soltator.settings;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import yp.ActivityHelper;

public class StartSupportActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.launchSupport(this, null);
        supportFinishAfterTransition();
    }
}
