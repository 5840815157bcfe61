/*
 * Drives the sign-in screen through its Facebook and Google routes against a test backend seeded
 * with canned answers, then checks that the session and home screen follow. The Facebook test
 * builds the screen on its own and calls its token callback directly. The Google test launches the
 * app from the launcher, follows it to the sign-in screen, and feeds that screen the result
 * intents of the account picker. Both tests wait on the main looper until the screen finishes or
 * hands over to home, then check the current user id against the id in the seeded get-user answer.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.auth.AuthManager;
import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L8: a Facebook login or a Google account from the sign-in landing is traded for the app's
 * token, the profile is stored and the user goes home. Facebook's and Play services' own sign-in
 * screens are not rebuilt: the test hands the screen the token or the result intent they would.
 */
@RunWith(RobolectricTestRunner.class)
public class SiSuSocialSignInTest {

    @Test
    public void aFacebookTokenSignsInAndOpensHome() throws InterruptedException {
        // Firebase's init provider is registered before the screen is built, so Firebase is set up
        // in the test application that the sign-in code runs in.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        // The token-login key has no query, and the get-user answer's id 4208 is the value
        // expected as the current user id afterwards.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a8\",\"refresh_token\":\"r8\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":4208,\"alias\":\"Fay\"}}").getAsJsonObject());
        SiSuActivity screen = Robolectric.buildActivity(SiSuActivity.class).setup().get();

        // The callback gets a token built in place, with empty permission collections and null for
        // the remaining constructor arguments.
        screen.onFacebookLogin(new AccessToken("fb-token-8", "app-id", "fb-user-8", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, null, null, null));
        // Polls for at most 250 rounds of 20 ms, about 5 seconds, idling the main looper each time
        // so the callbacks posted by the background exchange run; the loop stops early once the
        // screen is finishing.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4208L, CoreApplication.getCurrentUserId());
        // A profile_modified flag of true in the wine preferences shows that the fetched profile
        // was stored.
        assertTrue(CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false));
    }

    @Test
    public void aGoogleAccountFromTheLandingSignsInAndOpensHome() throws Exception {
        // This key carries the full query, so it is answered only if the request sends grant_type
        // google, the account id as username and the ID token as password, exactly as built into
        // the account below.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login?grant_type=google&username=g-4218&password=google-id-token-4218"
                + "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET\":{\"access_token\":\"a18\",\"refresh_token\":\"r18\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":4218,\"alias\":\"Gia\"},\"v/9.0.0/get-user-roles?user_id=4218\":[]}").getAsJsonObject());
        // Goes from the launcher through whatever screens the launch opens until a SiSuActivity is
        // reached.
        SiSuActivity sisu = AppRun.follow(AppRun.launch(AppRun.launcher()), SiSuActivity.class);

        // Leaving Play services' account picker ends the loading
        AppRun.click(sisu, R.id.sisu_landing_google);
        assertTrue(AppRun.await(() -> sisu.loadingDialog != null && sisu.loadingDialog.isShowing()));
        // The first tap started the picker's activity; answering it with RESULT_CANCELED and no
        // data must end the loading dialog without signing in.
        shadowOf(sisu).receiveResult(shadowOf(sisu).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(AppRun.await(() -> !sisu.loadingDialog.isShowing()));

        // The account picked there, as Play services returns it
        AppRun.click(sisu, R.id.sisu_landing_google);
        // The id and tokenId here are the values that the seeded token-login key expects as
        // username and password.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g-4218\",\"tokenId\":\"google-id-token-4218\","
                + "\"email\":\"gia@l8.example\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g-4218\",\"grantedScopes\":[\"email\"]}");
        shadowOf(sisu).receiveResult(shadowOf(sisu).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS).putExtra("googleSignInAccount", account));

        // Home is reached only if the token exchange, profile fetch and roles call all succeeded.
        MainActivity home = AppRun.follow(sisu, MainActivity.class);
        assertEquals(4218L, CoreApplication.getCurrentUserId());
        assertEquals("Gia", AuthManager.getCurrentUser().getAlias());
        // The action bar title set to the top_lists string shows that home opened on that tab.
        assertEquals(home.getString(R.string.top_lists), home.getSupportActionBar().getTitle().toString());
    }
}
