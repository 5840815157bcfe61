/*
 * Adds Hilt injection to VintageLinkActivity. It registers a context listener on construction, and
 * inject() runs once, passing this activity as a VCLinkActivity to VCLinkInjector.
 */
package app.checkout.flow;

import com.soltator.checkout.VCLinkActivity;

public abstract class VCLinkComponentActivity extends VintageLinkActivity {
    public boolean hasInjected = false;

    public VCLinkComponentActivity() {
        addOnContextAvailableListener(new VCLinkContextListener(this));
    }

    // Injects the activity's dependencies only once.
    @Override
    public final void inject() {
        if (!hasInjected) {
            hasInjected = true;
            ((VCLinkInjector) generatedComponent()).inject((VCLinkActivity) this);
        }
    }
}
