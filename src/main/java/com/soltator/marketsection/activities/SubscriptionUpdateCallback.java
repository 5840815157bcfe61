package com.soltator.marketsection.activities;

import android.util.Log;

import com.soltator.CoreApplication;

import kx.g0_2;

import utils.ErrorParser;

import z20.a0_2;
import z20.b_2;
import z20.d_2;

/**
 * Handles the subscription update after payment setup. On success it recreates the activity to
 * reload the subscription; otherwise it shows the server's error and logs it.
 */
public final class SubscriptionUpdateCallback implements d_2<g0_2> {

    public final IxdaTixSubscriptionManagementActivity2 activity;

    public SubscriptionUpdateCallback(IxdaTixSubscriptionManagementActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void d(b_2<g0_2> call, a0_2<g0_2> response) {
        if (response.a()) {
            activity.recreate();

        } else {
            // The toast text is the message that ErrorParser extracts from the error response
            // body.
            CoreApplication.showToastMessage(ErrorParser.parseError(response).getError().message);
            Log.e(IxdaTixSubscriptionManagementActivity2.CLASS_NAME, "Error: " + response.a.d);
        }
    }

    @Override
    public final void f(b_2<g0_2> call, Throwable t) {}
}
