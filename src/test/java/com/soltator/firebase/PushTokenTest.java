/*
 * Checks what FcmListenerService.onNewToken does with a token. The token must be saved under
 * "push_token" in the wine preferences as soon as the call returns. It is sent to the
 * update-user-settings path only when a "userId" is stored. The send is checked by reading what
 * the backend stored for that path, polling because it arrives after onNewToken returns.
 */
package com.soltator.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonElement;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.TestBackend;

/** Job B2: a new push token is kept on the device and sent to the signed-in user's account. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void aNewTokenIsStoredAndSentToTheAccount() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // commit() writes synchronously, so the user counts as signed in before the service is
        // created.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onNewToken("token-b2-7731");

        assertEquals("token-b2-7731", CoreApplication.instance.getWinePreferences().getString("push_token", null));
        String sent = null;
        // Polls every 20 ms for up to 10 s until the stored settings body holds this token under
        // "push_token"; a stored body without that key counts as not sent yet.
        for (long end = System.currentTimeMillis() + 10_000; !"token-b2-7731".equals(sent) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            JsonElement settings = backend.stored("v/9.0.0/update-user-settings");
            sent = settings != null && settings.getAsJsonObject().has("push_token")
                    ? settings.getAsJsonObject().get("push_token").getAsString() : null;
        }
        assertEquals("token-b2-7731", sent);
    }

    /** Signed out, the token is only kept on the device. */
    @Test
    public void signedOutTheTokenIsOnlyKept() throws Exception {
        BackendStandIn backend = TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().remove("userId").commit();
        Robolectric.buildService(FcmListenerService.class).create().get().onNewToken("token-b2-signed-out");

        assertEquals("token-b2-signed-out", CoreApplication.instance.getWinePreferences().getString("push_token", null));
        // There is no event to wait for, so a fixed 500 ms pause gives a send the chance to happen
        // before checking that none did.
        Thread.sleep(500);
        JsonElement settings = backend.stored("v/9.0.0/update-user-settings");
        // Passes if nothing was stored for the path, or if the stored body does not contain this
        // token anywhere.
        assertFalse(settings != null && settings.toString().contains("token-b2-signed-out"));
    }
}
