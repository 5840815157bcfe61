/*
 * Seeds a first feed page with a grouped item holding two stories, plus two plain stories. It then
 * signs in, selects the third tab and taps the group's row, following into ActivitiesActivity.
 * That list must show the group's activities in the order the payload gives them. Posting an
 * ActivityIdsEvent on the default EventBus must then drop the matching item from the
 * ActivitiesFragment adapter. AppRun.await and AppRun.idle keep the test in step with loading and
 * the main looper.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.soltator.activities.ActivitiesActivity;
import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.ActivityItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import app.session.AppRun;
import app.session.OnScreen;
import app.session.TestBackend;
import events.ActivityIdsEvent;
import soltator.web.app.R;

/**
 * Job H5: a grouped item of the Friends tab shows its first activity; tapped, it opens the list of
 * its activities, in the group's order; a deleted one leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitiesByIdsTest {

    @Test
    public void aGroupOpensItsActivitiesInItsOrder() {
        // Story template: the first %d is the activity id, the second the object id, repeated by
        // %2$d inside the object, and %s is the text; the author is always user 7511.
        String story = "{\"id\": %d, \"object_id\": %d, \"object_type\": \"story\", \"subject_id\": 7511,"
                + " \"object\": {\"id\": %2$d, \"text\": \"%s\", \"user\": {\"id\": 7511, \"alias\": \"Ann\", \"is_featured\": false}}}";
        // The group lists 75005 "Second glass" before 75004 "First glass", so the expected order
        // follows the payload rather than ascending ids.
        String group = "{\"id\": 75009, \"object_id\": 75019, \"object_type\": \"grouped\", \"subject_id\": 7511, \"object\": {\"activities\": ["
                + String.format(story, 75005, 75015, "Second glass") + ", " + String.format(story, 75004, 75014, "First glass") + "]}}";
        // The second-page key is seeded with an empty list so there is nothing more to load; its
        // offset equals the id of the first page's last item, 75001.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-activities?offset=0&limit=25\": [" + group + ", "
                + String.format(story, 75002, 75012, "Rose") + ", " + String.format(story, 75001, 75011, "Picnic") + "],"
                + " \"v/9.0.0/get-activities?offset=75001&limit=25\": []}").getAsJsonObject());
        MainActivity home = AppRun.signIn(7501L, "h5@feed.example");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        AppRun.await(() -> home.findViewById(R.id.note) != null);
        // "f2" is the tag under which the fragment for tab index 2 is found in this activity.
        RecyclerView friends = ((HomeFeedFragment) home.getSupportFragmentManager().findFragmentByTag("f2")).recyclerView;
        // The first row after the welcome header shows the group's first activity, which the user taps
        View row = friends.getChildAt(1).findViewById(R.id.content);
        TextView first = row.findViewById(R.id.note);
        assertEquals("Second glass", first.getText().toString());
        assertTrue(OnScreen.seen(first));
        row.performClick();

        ActivitiesActivity list = AppRun.follow(home, ActivitiesActivity.class);
        RecyclerView feed = list.findViewById(R.id.feed);
        // Waits until both activities of the group are bound as rows.
        AppRun.await(() -> feed.getChildCount() == 2);
        assertEquals("Second glass", ((TextView) feed.getChildAt(0).findViewById(R.id.note)).getText().toString());
        assertEquals("First glass", ((TextView) feed.getChildAt(1).findViewById(R.id.note)).getText().toString());

        // A deleted activity leaves the list
        ActivitiesFragment fragment = (ActivitiesFragment) list.getSupportFragmentManager().getFragments().get(0);
        // The event names 75005, the group's first activity, so afterwards only 75004 must remain
        // in the adapter.
        EventBus.getDefault().post(new ActivityIdsEvent(Collections.singletonList(75005L)));
        // Runs pending main-looper work so the event is handled before the adapter is read.
        AppRun.idle();
        assertEquals(1, fragment.adapter.getItems().size());
        assertEquals(Long.valueOf(75004L), ((ActivityItem) fragment.adapter.getItems().get(0)).id);
    }
}
