package com.soltator.activities;

import app.listeners2.VintageDetailsInjector;

/**
 * The wine page as started by VintageDetailsIntentBuilder and the notifications; the body is
 * ReviewHostActivity, which reads the VINTAGE_ID and LOCAL_USER_VINTAGE_ID extras.
 */
public class VintageDetailsActivity extends ReviewHostActivity {

    public boolean injected = false;

    public VintageDetailsActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((VintageDetailsInjector) generatedComponent()).inject(this);
        }
    }
}
