/*
 * Runs the legacy sign-in screen from two entries: home started with the "logout" extra, and a
 * wine link opened while signed out. In both cases a seeded account must become the current user
 * and home must open. seedAccount stores backend answers for the token login and for get-user.
 * signIn fills both fields and clicks, without waiting. The last test checks the screen's state
 * after an empty password.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job L10: the legacy sign-in, opened after a logout (the "logout" extra the logout sends home
 * with) or by a wine link tapped while signed out, stores the account and goes home, with the
 * link.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacySignInTest {

    /**
     * The login key comes from SiSuEmailSignInTest.tokenLogin, so it matches the request this
     * screen sends for the same e-mail and password. The get-user answer decides which id becomes
     * current. For example, seedAccount(7620, …) should leave getCurrentUserId() at 7620.
     */
    static void seedAccount(long userId, String email, String password) {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"" + SiSuEmailSignInTest.tokenLogin(email, password) + "\":{\"access_token\":\"a" + userId + "\",\"refresh_token\":\"r\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":" + userId + ",\"alias\":\"Leo\"}}").getAsJsonObject());
    }

    /**
     * Only starts the sign-in. Callers wait by following the screen to the next activity.
     */
    static void signIn(SignInActivity screen, String email, String password) {
        screen.emailInput.getEditText().setText(email);
        screen.passwordInput.getEditText().setText(password);
        screen.signInButton.performClick();
    }

    @Test
    public void afterALogoutTheSignInGoesHome() {
        // A first session as 7610 exists before the logout intent. The final assertion on 7620
        // then shows that the new account replaced it.
        AppRun.signIn(7610, "leo@l10.signin.example");
        // What the logout sends home with once the session is cleared
        Intent loggedOut = new Intent(CoreApplication.instance, MainActivity.class).putExtra("logout", true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Home, started with the logout extra, hands over to the sign-in screen, which this
        // follows.
        SignInActivity screen = AppRun.follow(AppRun.launch(loggedOut), SignInActivity.class);
        seedAccount(7620, "lea@l10.signin.example", "decanter");
        signIn(screen, "lea@l10.signin.example", "decanter");

        AppRun.follow(screen, MainActivity.class);
        // Once home is started, the sign-in screen is finishing, so back does not return to it.
        assertTrue(screen.isFinishing());
        assertEquals(7620L, CoreApplication.getCurrentUserId());
    }

    @Test
    public void aLinksSignInGoesHomeWithTheLink() {
        seedAccount(7630, "lou@l10.signin.example", "decanter");
        Uri link = Uri.parse("https://www.wineapp.example/wines/1010");
        // No sign-in is done in this test, so the link lands on the sign-in screen.
        SignInActivity screen = AppRun.follow(AppRun.launch(AppRun.link(link.toString())), SignInActivity.class);
        signIn(screen, "lou@l10.signin.example", "decanter");

        MainActivity home = AppRun.follow(screen, MainActivity.class);
        // Home is started with the same Uri, so the link survives the sign-in.
        assertEquals(link, home.getIntent().getData());
        assertEquals(7630L, CoreApplication.getCurrentUserId());
        assertTrue(CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false));
    }

    @Test
    public void aMissingPasswordIsRefusedBeforeAnyRequest() {
        TestBackend.get();
        SignInActivity screen = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/1011")), SignInActivity.class);
        signIn(screen, "leo@l10.signin.example", "");
        assertEquals(screen.getString(R.string.email_or_password_was_incorrect), screen.errorText.getText().toString());
        assertEquals(View.VISIBLE, screen.errorText.getVisibility());
        assertEquals(View.GONE, screen.progressView.getVisibility());
        assertTrue(screen.signInButton.isEnabled());
    }
}
