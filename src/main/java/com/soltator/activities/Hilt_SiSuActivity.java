package com.soltator.activities;

import app.listeners2.SiSuContextCallback;

/**
 * Hilt part of the sign-in screen: SiSuActivityImpl builds its view model from the app component
 * itself, so injection has nothing left to fill.
 */
public abstract class Hilt_SiSuActivity extends SiSuActivityImpl {
    public boolean injected = false;

    public Hilt_SiSuActivity() {
        addOnContextAvailableListener(new SiSuContextCallback(this));
    }

    @Override
    public void inject() {
        injected = true;
    }
}
