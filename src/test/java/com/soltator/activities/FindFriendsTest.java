package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.profile.ProfileRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job P2: the feed tab's add-friends button opens Find friends, which lists the featured users and
 * the top users of the user's country.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    @Test
    public void featuredAndTopUsersAreShown() {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-featured-users?page=0&limit=10\": [{\"id\": 7651, \"alias\": \"Featured Fernanda\"}],"
                + "\"v/9.0.0/top-users?country_code=&offset=0&limit=10\": {\"rankings\": [{\"user\": {\"id\": 7653, \"alias\": \"Top Tomas\"}}]}}")
                .getAsJsonObject());
        MainActivity home = AppRun.signIn(7601L, "p7601@example.com");
        AppRun.click(home, R.id.feed_tab);
        AppRun.click(home, R.id.fab_add_friends);

        FindFriendsActivity findFriends = AppRun.follow(home, FindFriendsActivity.class);
        RecyclerView list = findFriends.findViewById(R.id.recycler_view);
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Featured Fernanda") && ProfileRun.shown(list).contains("Top Tomas")));
    }
}
