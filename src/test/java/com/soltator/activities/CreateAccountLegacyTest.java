package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.session.AppRun;
import app.session.TestBackend;
import callbacks.LambdaCallback;
import soltator.web.app.R;

/**
 * Job L9: from the intro showcase's "continue with e-mail", an e-mail and password that already
 * sign in sign the user in and go home; new ones go on to the profile, whose save creates the
 * account, signs it in and goes home. From the sign-in's "create account" (a wine link tapped while
 * signed out), Google or Facebook sign the account up and go home with the link. Play services' and
 * Facebook's own screens and Facebook's profile request are not rebuilt: the test hands the screen
 * the result intent, the token and the profile they would.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountLegacyTest {

    static CreateNewAccountActivity signUp(String email, String password) {
        ProductShowcaseActivity showcase = ProductShowcaseTest.openShowcase();
        ProductShowcaseTest.pageToTheAccountSlide(showcase);
        AppRun.click(showcase, R.id.continue_with_email);
        CreateNewAccountActivity screen = AppRun.follow(showcase, CreateNewAccountActivity.class);
        screen.emailInput.getEditText().setText(email);
        screen.passwordInput.getEditText().setText(password);
        org.robolectric.Shadows.shadowOf(screen).clickMenuItem(R.id.action_next);
        return screen;
    }

    @Test
    public void anExistingAccountIsSignedInAndGoesHome() {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"" + SiSuEmailSignInTest.tokenLogin("ines@l9.signin.example", "sommelier") + "\":{\"access_token\":\"a9\",\"refresh_token\":\"r9\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":7609,\"alias\":\"Ines\"}}").getAsJsonObject());
        CreateNewAccountActivity screen = signUp("ines@l9.signin.example", "sommelier");

        AppRun.follow(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals(7609L, CoreApplication.getCurrentUserId());
        assertTrue(CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false));
    }

    @Test
    public void aNewAccountIsCreatedFromTheProfile() {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{"
                + "\"" + SiSuEmailSignInTest.tokenLogin("noa@l9.signin.example", "barrique") + "\":{\"$status\":401,\"$body\":"
                + "{\"error\":{\"code\":\"non_existing_user\",\"message\":\"No such user\"}}},"
                + "\"v/9.0.0/create-user\":{\"id\":7619,\"alias\":\"Noa\",\"visibility\":\"all\"}}").getAsJsonObject());
        CreateNewAccountActivity screen = signUp("noa@l9.signin.example", "barrique");

        NewProfileActivity profile = AppRun.follow(screen, NewProfileActivity.class);
        // Once created, the account signs in
        backend.seed(JsonParser.parseString("{\"" + SiSuEmailSignInTest.tokenLogin("noa@l9.signin.example", "barrique")
                + "\":{\"access_token\":\"a19\",\"refresh_token\":\"r19\",\"expires\":4102444800}}").getAsJsonObject());
        profile.firstNameInput.setText("Noa");
        profile.lastNameInput.setText("Rey");
        AppRun.click(profile, R.id.new_profile_save);
        AppRun.follow(profile, MainActivity.class);
        JsonObject sent = backend.stored("v/9.0.0/create-user").getAsJsonObject();
        assertEquals("noa@l9.signin.example", sent.get("email").getAsString());
        assertEquals("barrique", sent.get("password").getAsString());
        assertEquals("Rey", sent.get("last_name").getAsString());
        assertEquals("Noa", CoreApplication.instance.getWinePreferences().getString("pref_key_alias", null));
        assertEquals(7619L, CoreApplication.getCurrentUserId());
    }

    /** An account the server creates but does not sign in stays on the profile, so no home opens signed out. */
    @Test
    public void aCreatedAccountThatDoesNotSignInStaysOnTheProfile() {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"" + SiSuEmailSignInTest.tokenLogin("lea@l9.signin.example", "cuvee") + "\":{\"$status\":401,\"$body\":"
                + "{\"error\":{\"code\":\"non_existing_user\",\"message\":\"No such user\"}}},"
                + "\"v/9.0.0/create-user\":{\"id\":7629,\"alias\":\"Lea\",\"visibility\":\"all\"}}").getAsJsonObject());
        NewProfileActivity profile = AppRun.follow(signUp("lea@l9.signin.example", "cuvee"), NewProfileActivity.class);
        profile.firstNameInput.setText("Lea");
        AppRun.click(profile, R.id.new_profile_save);

        assertTrue(AppRun.await(() -> profile.progressDialog == null));
        assertFalse(profile.isFinishing());
        // Only another app's screen may have been started (the sign-up's e-mail hint picker), no screen of the app
        for (Intent next; (next = shadowOf(profile).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
    }

    static final String LINK = "https://www.wineapp.example/wines/1012";

    // The sign-in's "create account" button, on the sign-in a wine link opens while signed out
    static CreateNewAccountActivity openFromTheSignIn() {
        TestBackend.get();
        SignInActivity signIn = AppRun.follow(AppRun.launch(AppRun.link(LINK)), SignInActivity.class);
        signIn.newAccountButton.performClick();
        return AppRun.follow(signIn, CreateNewAccountActivity.class);
    }

    @Test
    public void googleSignsTheAccountUpAndGoesHomeWithTheLink() throws Exception {
        ProductShowcaseTest.seedSocialSignIn("google", "g-7640", "google-id-token-7640", 7640L);
        CreateNewAccountActivity screen = openFromTheSignIn();
        AppRun.click(screen, R.id.signupwithgoogle_layout);
        ProductShowcaseTest.returnGoogleAccount(screen, "g-7640", "google-id-token-7640");

        MainActivity home = AppRun.follow(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals(Uri.parse(LINK), home.getIntent().getData());
        assertEquals(7640L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void facebookSignsTheAccountUpAndGoesHomeWithTheLink() throws Exception {
        ProductShowcaseTest.seedSocialSignIn("facebook", "fb-7650", "fb-token-7650", 7650L);
        CreateNewAccountActivity screen = openFromTheSignIn();
        AppRun.click(screen, R.id.signupwithfacebook_layout);
        assertEquals(FacebookActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Facebook's login as it ends: the account's token, then the answer to the app's profile request
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-7650", "app-id", "fb-7650", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, null, null, null));
        new LambdaCallback(7, screen.facebookLoginHelper, screen).onCompleted(
                new JSONObject("{\"id\": \"fb-7650\", \"first_name\": \"Fia\", \"email\": \"fia@mail.example\"}"), null);
        AccessToken.setCurrentAccessToken(null); // read; later tests start with no Facebook session

        MainActivity home = AppRun.follow(screen, MainActivity.class);
        assertEquals(Uri.parse(LINK), home.getIntent().getData());
        assertEquals(7650L, CoreApplication.getCurrentUserId());
    }

    /** A Facebook session that ended after the screen opened can't be renewed: the button comes back with the failure. */
    @Test
    public void aFacebookSessionThatCannotBeRenewedGivesTheButtonBack() {
        TestBackend.get();
        SignInActivity signIn = AppRun.follow(AppRun.launch(AppRun.link(LINK)), SignInActivity.class);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-7660", "app-id", "fb-7660", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, null, null, null));
        signIn.newAccountButton.performClick();
        CreateNewAccountActivity screen = AppRun.follow(signIn, CreateNewAccountActivity.class);
        AccessToken.setCurrentAccessToken(null);
        AppRun.click(screen, R.id.signupwithfacebook_layout);

        assertTrue(AppRun.await(screen.facebookSignupButton::isEnabled));
        assertEquals(screen.getString(R.string.sharetofb_fb_login_failed), ShadowToast.getTextOfLatestToast());
    }
}
