package settings.account;

import com.soltator.settings.SettingsActivity;

/**
 * Injects the settings screen when its context is available (called by SettingsActivityBase).
 */
public interface ListItemModel {
    void inject(SettingsActivity activity);
}
