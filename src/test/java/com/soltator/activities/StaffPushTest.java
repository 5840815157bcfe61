/*
 * Checks the staff push form on the secret test screen: with the user id field empty, sending only
 * shows a toast. With an id typed, the backend receives a send-push-notification body whose first
 * notification targets that id, with a fixed category and link.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job G16: the staff push test is sent to the typed user id; without one nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class StaffPushTest {

    @Test
    public void thePushTestGoesToTheTypedUser() throws Exception {
        // The test backend is touched before the screen is built, with nothing seeded.
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        SecretTestActivity screen = Robolectric.buildActivity(SecretTestActivity.class).setup().get();

        screen.findViewById(R.id.send_push_button).performClick();
        assertEquals("Please provide a user id", ShadowToast.getTextOfLatestToast());

        screen.binding.userIdInput.setText("4242");
        screen.findViewById(R.id.send_push_button).performClick();
        JsonObject sent = null;
        // Polls for at most 100 rounds of 50 ms for the body the backend stored for the push call;
        // the send runs off the test thread.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            sent = (JsonObject) TestBackend.get().stored("v/9.0.0/send-push-notification");
        }
        JsonObject push = sent.getAsJsonArray("notifications").get(0).getAsJsonObject();
        // The typed text "4242" must arrive as the numeric userId of the first notification.
        assertEquals(4242L, push.get("userId").getAsLong());
        assertEquals("RICH_PUSH_CRM", push.get("category").getAsString());
        assertEquals("winestore://?vintage_id=23887063", push.getAsJsonObject("parameters").get("url").getAsString());
    }
}
