package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.AccessToken;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.session.TestBackend;

/**
 * Job L8: a Facebook login from the sign-in landing is traded for the app's token, the profile is
 * stored and the user goes home. Facebook's own login is not rebuilt: the test hands the screen
 * the token its callback would.
 */
@RunWith(RobolectricTestRunner.class)
public class SiSuSocialSignInTest {

    @Test
    public void aFacebookTokenSignsInAndOpensHome() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a8\",\"refresh_token\":\"r8\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":4208,\"alias\":\"Fay\"}}").getAsJsonObject());
        SiSuActivity screen = Robolectric.buildActivity(SiSuActivity.class).setup().get();

        screen.onFacebookLogin(new AccessToken("fb-token-8", "app-id", "fb-user-8", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, null, null, null));
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4208L, CoreApplication.getCurrentUserId());
        assertTrue(CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false));
    }
}
