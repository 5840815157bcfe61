package app.listeners2;

import android.content.Context;

/**
 * Triggers the owner's injection once a context is available; the owner ignores repeated calls.
 */
public final class ContextInjectListener implements d.b_2 {
    public final ShippingDestinationBaseActivity owner;

    public ContextInjectListener(ShippingDestinationBaseActivity shippingDestinationBaseActivity) {
        this.owner = shippingDestinationBaseActivity;
    }

    @Override
    public final void a(Context context) {
        this.owner.injectDependencies();
    }
}
