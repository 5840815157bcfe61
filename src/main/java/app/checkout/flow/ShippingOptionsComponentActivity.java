/*
 * Adds Hilt injection to the shipping options screen. A context listener is registered at
 * construction, and inject() passes this activity, as a ShippingOptionsActivity, to the generated
 * component.
 */
package app.checkout.flow;

import com.soltator.checkout.ShippingOptionsActivity;

public abstract class ShippingOptionsComponentActivity extends ShippingOptionsActivity2 {
    public boolean hasInjected = false;

    public ShippingOptionsComponentActivity() {
        addOnContextAvailableListener(new ShippingOptionsContextListener(this));
    }

    // Injects the activity's dependencies only once.
    @Override
    public final void inject() {
        if (!hasInjected) {
            hasInjected = true;
            ((ShippingOptionsInjector) generatedComponent()).inject((ShippingOptionsActivity) this);
        }
    }
}
