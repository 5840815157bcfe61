package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.session.TestBackend;
import app.ui.FindFriendsFragment2;

/** Job P2: Find friends shows the featured users and the top users of the user's country. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    @Test
    public void featuredAndTopUsersAreShown() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-featured-users?page=0&limit=10\": [{\"id\": 9951, \"alias\": \"Featured One\"}, {\"id\": 9952, \"alias\": \"Featured Two\"}],"
                + "\"v/9.0.0/top-users?country_code=se&offset=0&limit=10\": {\"rankings\": [{\"user\": {\"id\": 9953, \"alias\": \"Top Swede\"}}]}}")
                .getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).putString("pref_key_country", "se").commit();

        FindFriendsActivity screen = Robolectric.buildActivity(FindFriendsActivity.class).setup().get();
        FindFriendsFragment2 friends = (FindFriendsFragment2) screen.findFriendsFragment;
        for (long end = System.currentTimeMillis() + 10_000; (friends.friendsAdapter.controller.adapter.items.size() < 2
                || friends.friendsAdapter.topUsersSection.rankings == null) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, friends.friendsAdapter.controller.adapter.items.size());
        assertEquals("Top Swede", friends.friendsAdapter.topUsersSection.rankings.get(0).user.getAlias());
    }
}
