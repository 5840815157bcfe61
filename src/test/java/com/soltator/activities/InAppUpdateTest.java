package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.listeners2.AppUpdateSuccessListener;

/**
 * Job H17: home offers an available update as a flexible one, and installs it once downloaded. Play's
 * own update service can't be reached here: its fake stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    @Test
    public void anAvailableUpdateIsOfferedAndInstalledOnceDownloaded() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        FakeAppUpdateManager play = new FakeAppUpdateManager(home);
        play.setUpdateAvailable(999);
        controller.pause().stop();
        home.appUpdateManager = play;
        controller.restart().start().resume();

        // The check home starts when it is created
        play.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(home, 1));
        ShadowLooper.idleMainLooper();
        assertTrue(play.isConfirmationDialogVisible());

        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        ShadowLooper.idleMainLooper();
        assertTrue(play.isInstallSplashScreenVisible());
    }
}
