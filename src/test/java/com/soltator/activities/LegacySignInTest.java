package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job L10: signing in from a link stores the account and goes home with that link. */
@RunWith(RobolectricTestRunner.class)
public class LegacySignInTest {

    @Test
    public void aLinksSignInGoesHomeWithTheLink() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a10\",\"refresh_token\":\"r10\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":4210,\"alias\":\"Leo\"}}").getAsJsonObject());
        // As a wine link opened while signed out starts it.
        Uri link = Uri.parse("https://www.wineapp.example/wines/1010");
        Intent open = new Intent(CoreApplication.instance, SignInActivity.class).setData(link);
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, open).setup().get();
        screen.emailInput.getEditText().setText("leo@l10.example");
        screen.passwordInput.getEditText().setText("decanter");
        screen.signInButton.performClick();

        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(link, home.getData());
        assertEquals(4210L, CoreApplication.getCurrentUserId());
        assertTrue(CoreApplication.instance.getWinePreferences().getBoolean("profile_modified", false));
    }

    @Test
    public void aMissingPasswordIsRefusedBeforeAnyRequest() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class).setup().get();
        screen.emailInput.getEditText().setText("leo@l10.example");
        screen.signInButton.performClick();
        assertEquals(screen.getString(R.string.email_or_password_was_incorrect), screen.errorText.getText().toString());
        assertEquals(View.VISIBLE, screen.errorText.getVisibility());
        assertEquals(View.GONE, screen.progressView.getVisibility());
        assertTrue(screen.signInButton.isEnabled());
    }
}
