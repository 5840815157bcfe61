package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L11: a Facebook sign-in that the server refuses until the checked e-mail is verified (403)
 * sends a login link there and shows the magic-link step; the e-mailed link opens the magic-link
 * screen, which signs the link's account in and goes home. Facebook's own login is not rebuilt:
 * once the app has started it, the test hands the screen the token its callback would.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicLinkLoginTest {

    @Test
    public void aRefusedSocialSignInSendsALinkWhichSignsTheUserIn() {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/is-existing-user\":{},"
                + "\"v/9.0.0/request-o-auth-token-login?grant_type=facebook&username=fb-7611&password=fb-token-7611"
                + "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET\":{\"$status\":403,\"$body\":{\"error\":"
                + "{\"code\":\"unverified_email\",\"message\":\"Verify your e-mail\"}}}}").getAsJsonObject());
        SiSuActivity sisu = SiSuEmailCheckTest.checkEmail("mila@l11.signin.example");
        assertTrue(AppRun.await(() -> sisu.findViewById(R.id.sisu_sign_in_facebook) != null));
        AppRun.click(sisu, R.id.sisu_sign_in_facebook);
        Intent facebook = shadowOf(sisu).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        sisu.onFacebookLogin(new AccessToken("fb-token-7611", "app-id", "fb-7611", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, null, null, null));

        assertTrue(AppRun.await(() -> sisu.findViewById(R.id.sisu_message_text) != null));
        assertEquals(sisu.getString(R.string.sisu_magic_link), ((TextView) sisu.findViewById(R.id.sisu_message_text)).getText().toString());
        assertEquals("mila@l11.signin.example", backend.stored("v/9.0.0/request-login-link").getAsJsonObject().get("email").getAsString());

        // The e-mailed link, tapped
        backend.seed(JsonParser.parseString("{\"v/9.0.0/get-user\":{\"id\":7611,\"alias\":\"Mila\",\"email\":\"mila@l11.signin.example\"},"
                + "\"v/9.0.0/get-user-roles?user_id=7611\":[\"beta\"]}").getAsJsonObject());
        MagicLinkActivity magic = (MagicLinkActivity) AppRun.launch(
                AppRun.link("https://www.wineapp.example/login?access_token=a11&refresh_token=r11&expires=4102444800"));
        AppRun.follow(magic, MainActivity.class);
        assertTrue(magic.isFinishing());
        assertEquals(7611L, CoreApplication.getCurrentUserId());
        assertEquals("a11", CoreApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).getString("oauth_token", null));
        assertEquals(Collections.singleton("beta"), CoreApplication.instance.getWinePreferences().getStringSet("prefs_user_roles", null));
        assertTrue(CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false));
    }
}
