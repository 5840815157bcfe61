/*
 * Injects the overrides store into the tweaks screen once a context is available, built from the
 * base activity's preferences.
 */
package com.soltator.activities;

import app.listeners2.OverrideTweaksCallback2;
import app.ui2.TweaksOverrideStore;

/**
 * Injects OverrideTweaksActivity's overrides store once a context is available.
 */
public abstract class Hilt_OverrideTweaksActivity extends BaseActivity {
    public boolean injected = false;

    public Hilt_OverrideTweaksActivity() {
        addOnContextAvailableListener(new OverrideTweaksCallback2(this));
    }

    @Override
    public void inject() {
        // The flag makes every call after the first a no-op, so only one store is set.
        if (!injected) {
            injected = true;
            ((OverrideTweaksActivity) this).setTweaksUseCase(new TweaksOverrideStore(preferences));
        }
    }
}
