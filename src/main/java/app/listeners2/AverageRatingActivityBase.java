/*
 * Abstract base that registers a context-available listener in its constructor; inject() then
 * hands this activity to the generated component's injectActivity at most once, guarded by
 * injected.
 */
package app.listeners2;

import com.soltator.activities.AverageRatingActivity;

public abstract class AverageRatingActivityBase extends BaseActivity3 {
    public boolean injected = false;

    public AverageRatingActivityBase() {
        addOnContextAvailableListener(new AverageRatingContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((AverageRatingActivityInjector) generatedComponent()).injectActivity((AverageRatingActivity) this);
        }
    }
}
