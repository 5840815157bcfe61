/*
 * Forwards the moment a context becomes available to SettingsActivityBase, which runs its one-time
 * injection then.
 */
package settings.account;

import android.content.Context;

public final class ContextAvailableListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final SettingsActivityBase settingsActivity;

    public ContextAvailableListener(SettingsActivityBase settingsActivityBase) {
        this.settingsActivity = settingsActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.settingsActivity.injectIfNecessary();
    }
}
