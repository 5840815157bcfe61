package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/**
 * Job L9: a guest creating an account with an e-mail that already signs in is welcomed back and
 * signed in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountLegacyTest {

    @Test
    public void anExistingAccountIsWelcomedBackAndSignedIn() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a9\",\"refresh_token\":\"r9\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":4209,\"alias\":\"Ines\"}}").getAsJsonObject());
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 4199L).commit();
        Intent open = new Intent(CoreApplication.instance, CreateNewAccountActivity.class).putExtra("from", "RegisterActivity");
        CreateNewAccountActivity screen = Robolectric.buildActivity(CreateNewAccountActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.nextMenuItem);
        screen.emailInput.getEditText().setText("ines@l9.example");
        screen.passwordInput.getEditText().setText("sommelier");
        shadowOf(screen).clickMenuItem(soltator.web.app.R.id.action_next);

        Intent welcome = null;
        for (int i = 0; i < 250 && (welcome == null || welcome.getComponent() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            welcome = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals(WelcomebackActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("ines@l9.example", welcome.getStringExtra("email"));
        WelcomebackActivity back = Robolectric.buildActivity(WelcomebackActivity.class, welcome).setup().get();
        back.findViewById(soltator.web.app.R.id.login_button).performClick();
        for (int i = 0; i < 250 && !back.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertEquals(4209L, CoreApplication.getCurrentUserId());
        assertTrue(CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false));
    }
}
