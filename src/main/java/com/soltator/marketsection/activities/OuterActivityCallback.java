package com.soltator.marketsection.activities;

import app.checkout.AcquisitionTracker;

/**
 * Callback for the subscription load, bound to one activity instance, which it keeps a strong
 * reference to.
 */
public final class OuterActivityCallback implements AcquisitionTracker.Callback {

    public final IxdaTixSubscriptionManagementActivity2 activity;

    public OuterActivityCallback(IxdaTixSubscriptionManagementActivity2 activity) {
        this.activity = activity;
    }
}
