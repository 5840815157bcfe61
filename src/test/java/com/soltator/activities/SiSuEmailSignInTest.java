package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.fragments.sisu.UserSignInFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.database.AppDatabase;
import app.session.TestBackend;
import app.ui2.FragmentDestination;
import soltator.web.app.R;

/** Job L6: e-mail and password sign the user in: token, profile and roles stored, then home. */
@RunWith(RobolectricTestRunner.class)
public class SiSuEmailSignInTest {

    @Test
    public void aGrantedPasswordSignsInAndOpensHome() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"a6\",\"refresh_token\":\"r6\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":4206,\"alias\":\"Lou\",\"email\":\"lou@l6.example\"},"
                + "\"v/9.0.0/get-user-roles?user_id=4206\":[\"premium\"]}").getAsJsonObject());
        SiSuActivity screen = Robolectric.buildActivity(SiSuActivity.class).setup().get();
        // The step the e-mail check moves on to for a known address.
        screen.siSuViewModel.setLoginState(FragmentDestination.SIGN_IN);
        shadowOf(Looper.getMainLooper()).idle();
        UserSignInFragment step = (UserSignInFragment) screen.getSupportFragmentManager().findFragmentByTag("UserSignInFragment");
        step.binding.emailField.setText("lou@l6.example");
        step.binding.passwordField.setText("corkscrew");
        step.requireView().findViewById(R.id.sisu_sign_in_cta).findViewById(R.id.btn_cta).performClick();

        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(4206L, CoreApplication.getCurrentUserId());
        assertEquals("Lou", AppDatabase.getUserDao().load(4206L).getAlias());
        assertEquals(Collections.singleton("premium"), CoreApplication.instance.getWinePreferences().getStringSet("prefs_user_roles", null));
        assertEquals("a6", CoreApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).getString("oauth_token", null));
    }
}
