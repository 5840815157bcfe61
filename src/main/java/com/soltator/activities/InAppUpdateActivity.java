package com.soltator.activities;

/**
 * The home tabs (HomeActivity) with the in-app update: its Hilt part BaseMainActivity injects
 * through injectOnce(), and AppUpdateSuccessListener reports a downloaded update here.
 */
public abstract class InAppUpdateActivity extends HomeActivity {

    public void injectOnce() {
    }

    // A flexible update that finished downloading is installed, which restarts the app
    public void onUpdateDownloaded() {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }
}
