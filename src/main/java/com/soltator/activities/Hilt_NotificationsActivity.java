package com.soltator.activities;

import app.listeners2.HiltNotificationsCallback;

/**
 * Hilt part of the notifications screen. The screen (NotificationsActivityImpl) has no injected
 * members of its own: the base fills what it reads.
 */
public abstract class Hilt_NotificationsActivity extends NotificationsActivityImpl {
    public boolean injected = false;

    public Hilt_NotificationsActivity() {
        addOnContextAvailableListener(new HiltNotificationsCallback(this));
    }

    @Override
    public void inject() {
        injected = true;
    }
}
