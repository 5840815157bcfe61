/*
 * The base for the shipping destination screen, which runs dependency injection once, when the
 * context first becomes available.
 */
package app.listeners2;

import com.soltator.activities.SelectShippingDestinationActivity;

public abstract class ShippingDestinationBaseActivity extends BaseInjectedActivity {
    /**
     * This flag guards injectDependencies, so repeated context callbacks do not inject twice.
     */
    public boolean injected = false;

    public ShippingDestinationBaseActivity() {
        // The listener is registered in the constructor, so it is in place before the activity's
        // context is attached.
        addOnContextAvailableListener(new ContextInjectListener(this));
    }

    // Injects the activity's dependencies once
    @Override
    public final void injectDependencies() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ShippingDestinationInjector) generatedComponent()).inject((SelectShippingDestinationActivity) this);
    }
}
