package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.fragments.FacebookLoginActivity;
import com.soltator.activities.fragments.GoogleLoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L4: a link opened while signed out on a fresh install shows the intro showcase; its slides'
 * "next" buttons page to the account slide, whose "continue with e-mail" opens the sign-up, and
 * whose "try us out" signs a new guest in and goes home; "I have an account" and the slide's
 * "continue with Google" or "with Facebook" sign the account in and go home; a sign-in the server
 * refuses leaves the user on the intro with the failure. Play services' and
 * Facebook's own sign-in screens are not rebuilt: the test hands the screen the result intent or
 * the profile they would.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductShowcaseTest {

    // A link tapped with no account yet: the home screen hands it to the showcase
    static ProductShowcaseActivity openShowcase() {
        TestBackend.get();
        return AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/market")), ProductShowcaseActivity.class);
    }

    // The "next" button on each intro slide, up to the account slide
    static void pageToTheAccountSlide(ProductShowcaseActivity showcase) {
        ViewPager slides = showcase.binding.viewFlipperproductshowcase;
        for (int page = 0; page < 4; page++) {
            TextView next = ((ProductShowcaseAdapter) slides.getAdapter()).getItem(page).requireView().findViewById(R.id.next);
            assertEquals(showcase.getString(R.string.next), next.getText().toString());
            next.performClick();
            AppRun.idle();
            assertEquals(page + 1, slides.getCurrentItem());
        }
    }

    @Test
    public void theSlidesPageToTheAccountSlideWhichOpensSignUp() {
        ProductShowcaseActivity showcase = openShowcase();
        assertEquals(showcase.getString(R.string.i_have_an_account), showcase.binding.txtIHaveAnAccount.getText().toString());
        assertEquals(showcase.getString(R.string.try_us_out), showcase.binding.txtTryUsOut.getText().toString());
        assertEquals(5, showcase.binding.viewFlipperproductshowcase.getAdapter().getCount());

        pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.continue_with_email);
        assertEquals(CreateNewAccountActivity.class.getName(),
                shadowOf(showcase).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tryUsOutSignsANewGuestInAndGoesHome() {
        ProductShowcaseActivity showcase = openShowcase();
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/create-unregistered-user\":{\"id\":4204,\"email\":\"guest-4204@users.example\"},"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a4\",\"refresh_token\":\"r4\",\"expires\":4102444800},"
                + "\"v/9.0.0/update-user-settings?user_id=4204\":{\"id\":4204,\"alias\":\"Guest 4204\",\"email\":\"guest-4204@users.example\"},"
                + "\"v/9.0.0/get-user-roles?user_id=4204\":[]}").getAsJsonObject());
        pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.txtTryUsOut);

        MainActivity home = AppRun.follow(showcase, MainActivity.class);
        assertEquals(4204L, CoreApplication.getCurrentUserId());
        assertEquals("none", TestBackend.get().stored("v/9.0.0/update-user-settings").getAsJsonObject().get("visibility").getAsString());
        // A new user's home opens on the profile tab
        assertEquals(home.getString(R.string.my_profile), home.getSupportActionBar().getTitle().toString());
    }

    // The server's answers for a social account that signs in as this user
    static void seedSocialSignIn(String network, String accountId, String token, long userId) {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"" + signInPath(network, accountId, token) + "\":{\"access_token\":\"a" + userId + "\",\"refresh_token\":\"r\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":" + userId + ",\"alias\":\"User " + userId + "\"},\"v/9.0.0/get-user-roles?user_id=" + userId + "\":[]}").getAsJsonObject());
    }

    // The server refuses a social account's sign-in
    static void seedRefusedSignIn(String network, String accountId, String token) {
        TestBackend.get().seed(JsonParser.parseString("{\"" + signInPath(network, accountId, token)
                + "\":{\"$status\":400,\"$body\":{\"error\":{\"code\":400,\"message\":\"Invalid token\"}}}}").getAsJsonObject());
    }

    // The app's sign-in request for a social account
    static String signInPath(String network, String accountId, String token) {
        return "v/9.0.0/request-o-auth-token-login?grant_type=" + network + "&username=" + accountId + "&password=" + token
                + "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
    }

    // The Google account picked on Play services' screen, returned to the screen that started it
    static void returnGoogleAccount(Activity screen, String accountId, String idToken) throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + accountId + "\",\"tokenId\":\"" + idToken + "\","
                + "\"email\":\"" + accountId + "@mail.example\",\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"" + accountId + "\",\"grantedScopes\":[\"email\"]}");
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS).putExtra("googleSignInAccount", account));
    }

    @Test
    public void iHaveAnAccountSignsInWithGoogleAndGoesHome() throws Exception {
        ProductShowcaseActivity showcase = openShowcase();
        seedSocialSignIn("google", "g-4234", "google-id-token-4234", 4234L);
        pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.txtIHaveAnAccount);
        returnGoogleAccount(showcase, "g-4234", "google-id-token-4234");

        MainActivity home = AppRun.follow(showcase, MainActivity.class);
        assertEquals(4234L, CoreApplication.getCurrentUserId());
        assertEquals(home.getString(R.string.top_lists), home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void continueWithGoogleSignsInAndGoesHome() throws Exception {
        ProductShowcaseActivity showcase = openShowcase();
        seedSocialSignIn("google", "g-4235", "google-id-token-4235", 4235L);
        pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.continue_with_google);
        GoogleLoginActivity login = AppRun.follow(showcase, GoogleLoginActivity.class);
        returnGoogleAccount(login, "g-4235", "google-id-token-4235");

        MainActivity home = AppRun.follow(login, MainActivity.class);
        assertEquals(4235L, CoreApplication.getCurrentUserId());
        assertEquals(home.getString(R.string.top_lists), home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void continueWithFacebookSignsInAndGoesHome() throws Exception {
        ProductShowcaseActivity showcase = openShowcase();
        seedSocialSignIn("facebook", "fb-4236", "fb-token-4236", 4236L);
        pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.continue_with_facebook);
        FacebookLoginActivity login = AppRun.follow(showcase, FacebookLoginActivity.class);
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Facebook's login as it ends: the account's token, then its profile
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-4236", "app-id", "fb-4236", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, null, null, null));
        login.onFacebookProfileResult(new JSONObject("{\"id\": \"fb-4236\", \"first_name\": \"Fia\"}"), true);
        AccessToken.setCurrentAccessToken(null); // read; later tests start with no Facebook session

        MainActivity home = AppRun.follow(login, MainActivity.class);
        assertEquals(4236L, CoreApplication.getCurrentUserId());
        assertEquals(home.getString(R.string.top_lists), home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aGoogleSignInTheServerRefusesStaysOnTheIntroWithTheFailure() throws Exception {
        ProductShowcaseActivity showcase = openShowcase();
        seedRefusedSignIn("google", "g-4237", "google-id-token-4237");
        pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.txtIHaveAnAccount);
        returnGoogleAccount(showcase, "g-4237", "google-id-token-4237");

        assertTrue(AppRun.await(() -> showcase.getString(R.string.google_plus_login_failed).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(showcase.isFinishing());
        assertEquals(View.GONE, showcase.binding.progressBar.getVisibility());
        assertEquals(0L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void continueWithGoogleTheServerRefusesClosesWithTheFailure() throws Exception {
        ProductShowcaseActivity showcase = openShowcase();
        seedRefusedSignIn("google", "g-4238", "google-id-token-4238");
        pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.continue_with_google);
        GoogleLoginActivity login = AppRun.follow(showcase, GoogleLoginActivity.class);
        returnGoogleAccount(login, "g-4238", "google-id-token-4238");

        assertTrue(AppRun.await(login::isFinishing));
        assertEquals(login.getString(R.string.google_plus_login_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0L, CoreApplication.getCurrentUserId());
    }
}
