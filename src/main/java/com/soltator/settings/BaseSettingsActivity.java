package com.soltator.settings;

import com.soltator.activities.BaseActivity;

/**
 * Base of the settings screen; its Hilt part (SettingsActivityBase) injects in injectIfNecessary().
 */
public abstract class BaseSettingsActivity extends BaseActivity {

    public void injectIfNecessary() {
    }
}
