package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L9: from the intro showcase's "continue with e-mail", an e-mail and password that already
 * sign in sign the user in and go home; new ones go on to the profile, whose save creates the
 * account, signs it in and goes home.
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
}
