/*
 * Covers the splash's silent recovery. After logout the device has no session, but a preference
 * entry for an unregistered account is still stored. The test builds the splash and polls until it
 * starts another screen, then expects home, the seeded user id and the seeded access token stored
 * for the network layer.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.TestBackend;
import app.session.UserSession;

/**
 * Job L3: a device that lost its token but still knows its unregistered account signs that
 * account in silently at start, syncs it and goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAccountRecoveryTest {

    @Test
    public void aKnownUnregisteredAccountIsSignedInSilently() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a3\",\"refresh_token\":\"r3\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":4203,\"alias\":\"Guest\"}}").getAsJsonObject());
        // Logging out first leaves the splash with no session, so only the stored account entry
        // can sign the device in.
        UserSession.logout();
        CoreApplication.instance.getWinePreferences().edit().putString("uuidguest4203@app-accounts.example", "u-4203").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = null;
        // Each round idles the main looper and then checks whether the splash has started a
        // screen, for at most 250 rounds of 20 ms.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4203L, CoreApplication.getCurrentUserId());
        // The access token "a3" from the seeded token-login answer must land in the "supervolley"
        // preferences under oauth_token.
        assertEquals("a3", CoreApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).getString("oauth_token", null));
    }
}
