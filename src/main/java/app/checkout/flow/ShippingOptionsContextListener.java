package app.checkout.flow;

import android.content.Context;

/**
 * Runs inject once a context is available; the owner's flag makes repeat calls do nothing.
 */
public final class ShippingOptionsContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ShippingOptionsComponentActivity activity;

    public ShippingOptionsContextListener(ShippingOptionsComponentActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
