/*
 * Base for MainActivity that binds its dependencies once, as soon as a context is available,
 * through a listener registered in the constructor.
 */
package app.listeners2;

import com.soltator.activities.InAppUpdateActivity;
import com.soltator.activities.MainActivity;

public abstract class BaseMainActivity extends InAppUpdateActivity {
    public boolean injected = false;

    @Override
    public final void injectOnce() {
        // The flag keeps a later context-available callback from binding again. The cast inside
        // requires the concrete subclass to be MainActivity.
        if (!this.injected) {
            this.injected = true;
            ((MainActivityBinder) generatedComponent()).bind((MainActivity) this);
        }
    }

    public BaseMainActivity() {
        addOnContextAvailableListener(new ContextAvailableListener4(this));
    }
}
