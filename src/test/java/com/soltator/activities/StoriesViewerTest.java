/*
 * Checks the user stories screen: its first request asks for offset 0 and limit 25, and the
 * screen's offset field moves once that page is handled. The list shows only stories that carry an
 * activity, keyed by the activity's id. A user whose first page fails makes the screen finish. The
 * waits poll the main looper against a 10-second wall-clock limit.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;

/** Job H7: a user's stories open as a list, a page of the server's stories, the next page asked after it. */
@RunWith(RobolectricTestRunner.class)
public class StoriesViewerTest {

    @Test
    public void theUsersStoriesAreListed() throws Exception {
        // The seeded key fixes the first request as offset 0 with limit 25 for user 9601.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-stories?user_id=9601&offset=0&limit=25\": ["
                + "{\"id\": 9611, \"userId\": 9601, \"text\": \"Harvest day\", \"activity\": {\"id\": 9621}},"
                + "{\"id\": 9612, \"userId\": 9601, \"text\": \"Cellar visit\", \"activity\": {\"id\": 9622}}]}").getAsJsonObject());
        Intent intent = new Intent(CoreApplication.instance, StoriesActivity.class).putExtra("arg_user_id", 9601L);
        StoriesActivity screen = Robolectric.buildActivity(StoriesActivity.class, intent).setup().get();
        // The offset stays 0 until the first page is handled, so this waits up to 10 seconds for
        // that, idling the looper every 20 ms.
        for (long end = System.currentTimeMillis() + 10_000; screen.offset == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(2, screen.storiesAdapter.getItemCount());
        // An adapter item's id is the story's activity id, 9621, not the story's own id 9611.
        assertEquals(Long.valueOf(9621L), screen.storiesAdapter.items.get(0).id);
        // The offset advances by the page size of 25 even though only two stories came back, so
        // the next request asks from 25.
        assertEquals(25, screen.offset);
        // One more idle lets the list lay out its rows before the first child view is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Harvest day", ((TextView) screen.binding.list.getChildAt(0)).getText().toString());
    }

    /** A story the server sends without its activity is left out; a first page that fails closes the screen. */
    @Test
    public void storiesWithoutActivityAreLeftOutAndAFailedLoadCloses() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-stories?user_id=9602&offset=0&limit=25\": ["
                + "{\"id\": 9631, \"userId\": 9602, \"text\": \"No activity\"},"
                + "{\"id\": 9632, \"userId\": 9602, \"text\": \"Blind tasting\", \"activity\": {\"id\": 9642}}]}").getAsJsonObject());
        StoriesActivity screen = open(9602L);
        // Of the two seeded stories only the one with an activity is kept.
        assertEquals(1, screen.storiesAdapter.getItemCount());
        assertEquals(Long.valueOf(9642L), screen.storiesAdapter.items.get(0).id);

        // Nothing is kept for this user: the server answers 404
        StoriesActivity failed = open(9603L);
        // Because the helper's loop also stops on finishing, the failed load ends the wait without
        // running to the 10-second limit.
        assertTrue(failed.isFinishing());
    }

    /**
     * Builds the stories screen for the given user and waits until its first page has been handled
     * or it is finishing, whichever comes first.
     */
    private static StoriesActivity open(long userId) throws InterruptedException {
        TestBackend.get();
        // A story without activity is reported to Crashlytics, which Firebase's start sets up
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Intent intent = new Intent(CoreApplication.instance, StoriesActivity.class).putExtra("arg_user_id", userId);
        StoriesActivity screen = Robolectric.buildActivity(StoriesActivity.class, intent).setup().get();
        // The offset test alone would wait out the whole 10 seconds for a load that fails, so the
        // isFinishing check ends the loop early.
        for (long end = System.currentTimeMillis() + 10_000; screen.offset == 0 && !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }
}
