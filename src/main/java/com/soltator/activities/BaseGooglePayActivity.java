package com.soltator.activities;

import android.view.View;

/**
 * Base of the screens that pay with Google Pay: the payment observers show and hide the screen's
 * loading view and report quote errors in a dialog over it.
 */
public abstract class BaseGooglePayActivity extends BaseActivity {
    /** The request code used when no other is given. */
    public static final int DEFAULT_CODE = 0;

    /** The view shown while a payment step is running. */
    public abstract View loadingView();
}
