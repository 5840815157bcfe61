package com.soltator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.facebook.FacebookSdk;
import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.session.TestBackend;
import soltator.web.app.R;

/** Jobs G7 and G8: a confirmed disconnect unlinks the account on the server and forgets it on the device. */
@RunWith(RobolectricTestRunner.class)
public class SocialDisconnectTest {
    private SharedPreferences prefs;

    @Before
    public void signIn() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        prefs = CoreApplication.instance.getWinePreferences();
        prefs.edit().putLong("userId", 5L).commit();
    }

    // Confirms the screen's disconnect dialog and waits for the server's answer to close it
    private static void confirmDisconnect(Activity screen) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void facebookIsDisconnected() throws Exception {
        // On a device the Facebook SDK's own content provider starts it with the app's id
        FacebookSdk.setApplicationId("test-app");
        FacebookSdk.setClientToken("test-token");
        FacebookSdk.sdkInitialize(CoreApplication.instance);
        prefs.edit().putString("facebook_user_id", "fb-1").putString("facebook_user_name", "Ana").commit();
        confirmDisconnect(Robolectric.buildActivity(ConnectToFacebookActivity.class).setup().get());
        assertFalse(prefs.contains("facebook_user_id"));
        assertFalse(prefs.contains("facebook_user_name"));
        assertEquals(CoreApplication.instance.getString(R.string.facebook_disconnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twitterIsDisconnected() throws Exception {
        prefs.edit().putString("twitter_user_name", "ana_tw").commit();
        ConnectToTwitterActivity screen = Robolectric.buildActivity(ConnectToTwitterActivity.class).setup().get();
        confirmDisconnect(screen);
        assertTrue(screen.isFinishing());
        assertFalse(prefs.contains("twitter_user_name"));
        assertEquals(CoreApplication.instance.getString(R.string.twitter_disconnected), ShadowToast.getTextOfLatestToast());
    }
}
