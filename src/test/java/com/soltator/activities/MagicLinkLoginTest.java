package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.listeners2.MagicLinkLoginTask;
import app.session.TestBackend;

/**
 * Job L11: the account a magic link signs in is stored (token, profile, roles) and the user goes
 * home. How the e-mailed link is read into that account is not in the tree, so the test hands the
 * screen the link's account and runs the app's login task.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicLinkLoginTest {

    @Test
    public void theLinksAccountIsSignedInAndGoesHome() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-roles?user_id=4211\":[\"beta\"]}").getAsJsonObject());
        MagicLinkActivity screen = Robolectric.buildActivity(MagicLinkActivity.class).setup().get();
        screen.authToken = new OAuth("a11", "r11", 4102444800L);
        screen.user = new UserBackend();
        screen.user.setId(4211L);
        screen.user.email = "mila@l11.example";

        new MagicLinkLoginTask(screen, true).execute();
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4211L, CoreApplication.getCurrentUserId());
        assertEquals("a11", CoreApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).getString("oauth_token", null));
        assertEquals(Collections.singleton("beta"), CoreApplication.instance.getWinePreferences().getStringSet("prefs_user_roles", null));
        assertTrue(CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false));
    }
}
