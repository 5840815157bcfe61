/*
 * Abstract base that registers a context-available listener in its constructor; inject() then
 * passes this activity to the generated component's apply at most once, guarded by injected.
 */
package app.listeners2;

import com.soltator.activities.TranslationActivity;

public abstract class TranslationActivityBase extends BaseActivity2 {
    public boolean injected = false;

    public TranslationActivityBase() {
        addOnContextAvailableListener(new TranslationContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((TranslationCallback) generatedComponent()).apply((TranslationActivity) this);
        }
    }
}
