/*
 * Checks that home fetches the server's active widgets and opens only the app-launch take-over.
 * Two widgets are seeded, and the test takes home through a full stop and restart. It then polls
 * the main looper for a started EditorialTakeOverActivity and builds that screen from the very
 * intent home sent. Finally the widget list is reseeded empty, because the backend's seed outlives
 * this test.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.ContentWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;

/**
 * Job H10: the server's app-launch take-over card is fetched when home first stops and opens full
 * screen when home is back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorialTakeOverTest {

    @Test
    public void theLaunchTakeOverOpensWhenHomeIsBack() throws Exception {
        // Only 9502 has the take-over type and the "app_launch" page; the article 9501 must be
        // skipped.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-active-widgets-content\": ["
                + "{\"id\": 9501, \"type\": \"article\", \"title\": \"Not a take-over\"},"
                + "{\"id\": 9502, \"type\": \"editorial_card_take_over\", \"title\": \"Summer reds\", \"page\": \"app_launch\","
                + " \"items\": [{\"name\": \"headline\", \"value\": \"Summer reds\"}]}]}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        // commit() writes synchronously, so the user id is stored before home is created.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        // The take-over is fetched once a process; earlier tests in the run may have had their turn.
        HomeActivity.sessionTracked = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        // The first stop is what triggers the fetch; restart, start and resume bring home back.
        controller.pause().stop().restart().start().resume();

        Intent opened = null;
        // Polls for at most 10_000 ms of wall time, sleeping 20 ms and idling the main looper each
        // round. Each call to getNextStartedActivity consumes one started intent, so other
        // activities home starts are dropped and the loop keeps waiting.
        for (long end = System.currentTimeMillis() + 10_000; opened == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            opened = shadowOf(home).getNextStartedActivity();
            if (opened != null && !EditorialTakeOverActivity.class.getName().equals(opened.getComponent().getClassName())) {
                opened = null;
            }
        }
        assertNotNull(opened);
        // The widget travels as the Serializable extra "content_widget".
        ContentWidget widget = (ContentWidget) opened.getSerializableExtra("content_widget");
        assertEquals(9502L, widget.id);

        EditorialTakeOverActivity takeOver = Robolectric.buildActivity(EditorialTakeOverActivity.class, opened).setup().get();
        assertEquals("Summer reds", takeOver.getContentWidget().title);
        // Other tests of the run start home too: no take-over for them
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-active-widgets-content\": []}").getAsJsonObject());
    }
}
