/*
 * When the activity's context becomes available, it asks the owning shipping destination activity
 * to inject its dependencies; that activity registers it from its constructor.
 */
package app.listeners2;

import android.content.Context;

public final class ContextInjectListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final ShippingDestinationBaseActivity owner;

    public ContextInjectListener(ShippingDestinationBaseActivity shippingDestinationBaseActivity) {
        this.owner = shippingDestinationBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectDependencies();
    }
}
