/*
 * Injects the settings activity exactly once by registering a ContextAvailableListener in the
 * constructor. The listener calls injectIfNecessary when the context arrives, and the injected
 * flag makes later calls no-ops. The cast requires the concrete instance to be a SettingsActivity.
 */
package settings.account;

import com.soltator.settings.BaseSettingsActivity;
import com.soltator.settings.SettingsActivity;

public abstract class SettingsActivityBase extends BaseSettingsActivity {
    public boolean injected = false;

    public SettingsActivityBase() {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((ListItemModel) generatedComponent()).inject((SettingsActivity) this);
        }
    }
}
