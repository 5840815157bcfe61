/*
 * Seeds one page of three friend stories, signs in and selects the third tab. It then checks the
 * first feed row for its text, the author alias, like and comment counts, a time containing the
 * year and a hidden pending marker. firstRow finds that row through the HomeFeedFragment tagged
 * "f2" and is polled until it exists.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job H2: the Friends tab shows the friends' stories the server sends: author, text, time and counts. */
@RunWith(RobolectricTestRunner.class)
public class FriendsFeedTest {

    @Test
    public void theFriendsTabShowsTheFriendsStories() {
        // All three stories share the author, time and counts; only the ids and text vary through
        // the format arguments, with %2$d repeating the object id inside the object.
        String story = "{\"id\": %d, \"object_id\": %d, \"object_type\": \"story\", \"subject_id\": 7211, \"occurred_at\": \"2020-03-01T10:00:00Z\","
                + " \"statistics\": {\"likes_count\": 4, \"comments_count\": 2},"
                + " \"object\": {\"id\": %2$d, \"text\": \"%s\", \"user\": {\"id\": 7211, \"alias\": \"Ann\", \"is_featured\": false}}}";
        // The stories run from id 72003 down to 72001, and the first row must show 72003's text;
        // the next-page key at offset 72001 is seeded empty.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-activities?offset=0&limit=25\": ["
                + String.format(story, 72003, 72013, "Tasting a Barolo") + ", " + String.format(story, 72002, 72012, "Rose night") + ", "
                + String.format(story, 72001, 72011, "Picnic") + "], \"v/9.0.0/get-activities?offset=72001&limit=25\": []}").getAsJsonObject());
        MainActivity home = AppRun.signIn(7201L, "h2@feed.example");

        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        AppRun.await(() -> firstRow(home) != null);
        View row = firstRow(home);
        assertEquals("Tasting a Barolo", ((TextView) row.findViewById(R.id.note)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().toString().contains("Ann"));
        assertEquals("4", ((TextView) row.findViewById(R.id.likes)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.comments)).getText().toString());
        // Only the year is checked, so any formatting of the rest of the time passes.
        assertTrue(((TextView) row.findViewById(R.id.action_time)).getText().toString().contains("2020"));
        // The pending marker must be hidden for stories loaded from the server.
        assertEquals(View.GONE, row.findViewById(R.id.pending).getVisibility());
    }

    /**
     * Returns null until the fragment exists, is a HomeFeedFragment and has at least two rows, so
     * await can keep polling without a cast or index failure.
     */
    private static View firstRow(MainActivity home) {
        RecyclerView feed = home.getSupportFragmentManager().findFragmentByTag("f2") instanceof HomeFeedFragment
                ? ((HomeFeedFragment) home.getSupportFragmentManager().findFragmentByTag("f2")).recyclerView : null;
        // The welcome header is the list's first row; the feed's rows follow it
        return feed == null || feed.getChildCount() < 2 ? null : feed.getChildAt(1);
    }
}
