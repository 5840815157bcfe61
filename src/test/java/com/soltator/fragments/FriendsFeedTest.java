package com.soltator.fragments;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.ActivityItem;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job H2: the Friends tab shows the friends' activities the server sends. */
@RunWith(RobolectricTestRunner.class)
public class FriendsFeedTest {

    @Test
    public void theFriendsTabShowsTheFriendsActivities() throws Exception {
        String story = "\"object_type\": \"story\", \"subject_id\": 7, \"object\": {\"id\": %d, \"text\": \"Tasting\"}";
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-activities?offset=0&limit=25\": ["
                + "{\"id\": 9803, " + String.format(story, 9813) + "}, {\"id\": 9802, " + String.format(story, 9812) + "},"
                + " {\"id\": 9801, " + String.format(story, 9811) + "}],"
                + " \"v/9.0.0/get-activities?offset=9801&limit=25\": []}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((ViewPager2) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        HomeFeedFragment friends = null;
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("f2");
            friends = tab instanceof HomeFeedFragment ? (HomeFeedFragment) tab : null;
            if (friends != null && friends.feedAdapter != null && friends.feedAdapter.items.size() == 3) {
                break;
            }
        }
        assertEquals(3, friends.feedAdapter.items.size());
        assertEquals(Long.valueOf(9803L), ((ActivityItem) friends.feedAdapter.items.get(0)).id);
        // The welcome header, then the three activities
        assertEquals(4, friends.recyclerView.getAdapter().getItemCount());
    }
}
