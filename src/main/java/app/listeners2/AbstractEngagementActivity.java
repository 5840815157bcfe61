/*
 * Makes injection happen at most once per activity instance. The constructor registers a
 * ContextCallback for when a context becomes available, and inject() hands the instance to the
 * generated component only on its first call.
 */
package app.listeners2;

import com.soltator.activities.EngagementBaseActivity;

public abstract class AbstractEngagementActivity extends CardDismissActivity {
    public boolean injected;

    public AbstractEngagementActivity() {
        this.injected = false;
        this.addOnContextAvailableListener(new ContextCallback(this));
    }

    @Override
    public final void inject() {
        // The injected flag turns any later call into a no-op, so onEngagementReady runs once.
        if(!this.injected) {
            this.injected = true;
            ((EngagementReadyCallback)this.generatedComponent())
                    .onEngagementReady((EngagementBaseActivity) this);
            return;
        }
    }
}
