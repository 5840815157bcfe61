package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.TestBackend;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Job L13: the verification service is not rebuilt, so a code sent fails as an unreachable server
 * would; a verification the server grants fetches the user, who then goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyAccountTest {

    @Test
    public void aCodeIsOnlyAcceptedOnTheServersWord() throws InterruptedException {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user\":{\"id\":4213,\"alias\":\"Vera\"}}").getAsJsonObject());
        VerifyAccountActivity screen = Robolectric.buildActivity(VerifyAccountActivity.class).setup().get();
        screen.primaryInput.setText("vera@l13.example");
        screen.secondaryInput.setText("123456");
        screen.secondaryInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, screen.errorText.getVisibility());
        assertEquals(screen.getString(R.string.no_internet_connection), screen.errorText.getText().toString());
        assertFalse(screen.isFinishing());

        new VerifyUserCallback(screen).onResponse(null, Response.success(null));
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(4213L, CoreApplication.getCurrentUserId());
    }
}
