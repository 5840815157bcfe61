package settings.account;

import com.soltator.settings.SettingsBaseFragment;

/**
 * Injects the settings screens' fragment when it attaches (called by SettingsFragmentBase).
 */
public interface FragmentComponent {
    void inject(SettingsBaseFragment fragment);
}
