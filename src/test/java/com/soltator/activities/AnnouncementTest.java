/*
 * Builds home with a seeded announcement and a stored user id, then polls the screens home starts
 * until one is the announcement screen. It builds that screen from the same intent and checks its
 * title. The finally block reseeds an empty announcement.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;

/** Job H12: a server announcement opens its own screen when home starts. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    @Test
    public void theServersAnnouncementIsShownOnStart() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/get-announcements\": {\"title\": \"Maintenance tonight\", \"message\": \"Back at 2 am\"}}").getAsJsonObject());
        try {
            // Home is built directly, so the provider that initialises Firebase has to be set up
            // first.
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
            CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

            Intent opened = null;
            for (long end = System.currentTimeMillis() + 10_000; opened == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
                // Each call takes the next started intent off the queue. Screens other than the
                // announcement are dropped, and the loop keeps polling for up to 10 seconds.
                opened = shadowOf(home).getNextStartedActivity();
                if (opened != null && !AnnouncementActivity.class.getName().equals(opened.getComponent().getClassName())) {
                    opened = null;
                }
            }
            // Null here means no announcement screen was started within the time limit.
            assertNotNull(opened);
            AnnouncementActivity shown = Robolectric.buildActivity(AnnouncementActivity.class, opened).setup().get();
            assertEquals("Maintenance tonight", shown.announcement.title);
        } finally {
            // Other tests of the run start home too: no announcement for them
            backend.seed(JsonParser.parseString("{\"v/9.0.0/get-announcements\": {}}").getAsJsonObject());
        }
    }
}
