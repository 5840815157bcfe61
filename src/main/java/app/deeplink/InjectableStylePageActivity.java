/*
 * Registers a listener from its constructor that calls inject() once a context exists.
 */
package app.deeplink;

import com.soltator.marketsection.activities.StylePageDetailActivity;

public abstract class InjectableStylePageActivity extends StylePageBaseActivity {
    public boolean injected = false;

    public InjectableStylePageActivity() {
        addOnContextAvailableListener(new InjectableStylePageContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag makes repeat calls no-ops; the cast requires the instance to be a
        // StylePageDetailActivity.
        if (!this.injected) {
            this.injected = true;
            ((StylePageInjector) generatedComponent()).inject((StylePageDetailActivity) this);
        }
    }
}
