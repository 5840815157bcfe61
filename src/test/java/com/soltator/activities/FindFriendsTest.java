package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.profile.ProfileRun;
import com.soltator.profile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.TestBackend;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * Job P2: the feed tab's add-friends button opens Find friends, which lists the featured users and
 * the top users of the user's country, each a user row: its toggle follows the user, a tap on it
 * opens their profile; the search field's text takes the place of the suggestions.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    private static FindFriendsActivity openFindFriends() {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-featured-users?page=0&limit=10\": [{\"id\": 7651, \"alias\": \"Featured Fernanda\", \"visibility\": \"all\","
                + " \"relationship\": {\"is_followed_by_me\": false, \"is_following_me\": false, \"follow_requested\": false, \"ignored_my_follow_request\": false}}],"
                + "\"v/9.0.0/get-user-info?user_id=7651&include_statistics=true&include_relations=true\": {\"id\": 7651, \"alias\": \"Featured Fernanda\", \"visibility\": \"all\"},"
                + "\"v/9.0.0/top-users?country_code=&offset=0&limit=10\": {\"rankings\": [{\"user\": {\"id\": 7653, \"alias\": \"Top Tomas\"}}]}}")
                .getAsJsonObject());
        MainActivity home = AppRun.signIn(7601L, "p7601@example.com");
        AppRun.click(home, R.id.feed_tab);
        AppRun.click(home, R.id.fab_add_friends);
        return AppRun.follow(home, FindFriendsActivity.class);
    }

    @Test
    public void aFeaturedUserIsFollowedFromTheirRowAndOpened() {
        FindFriendsActivity findFriends = openFindFriends();
        RecyclerView list = findFriends.findViewById(R.id.recycler_view);
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Featured Fernanda") && ProfileRun.shown(list).contains("Top Tomas")));

        // The follow toggle of Fernanda's row
        assertTrue(ProfileRun.click(list, view -> view.getId() == R.id.follow
                && "Featured Fernanda".contentEquals(((TextView) ((View) view.getParent()).findViewById(R.id.alias)).getText())));
        assertTrue(AppDatabase.getDaoSession().getUserRelationshipDao().load(7651L).getIs_followed_by_me());
        assertTrue(ProfileRun.shown(list).contains("Featured Fernanda\nFollowing\n"));

        assertTrue(ProfileRun.clickRowOf(list, "Featured Fernanda"));
        UserProfileActivity fernanda = AppRun.follow(findFriends, UserProfileActivity.class);
        ProfileFragment2 profile = (ProfileFragment2) fernanda.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(AppRun.await(() -> profile.cardList != null && ProfileRun.shown(profile.cardList).contains("Featured Fernanda")));
    }

    @Test
    public void theSearchFieldsTextTakesThePlaceOfTheSuggestions() {
        FindFriendsActivity findFriends = openFindFriends();
        RecyclerView list = findFriends.findViewById(R.id.recycler_view);
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Top Tomas")));

        AppRun.type(findFriends, R.id.search_field, "fern");
        assertTrue(AppRun.await(() -> !ProfileRun.shown(list).contains("Top Tomas")));
        AppRun.type(findFriends, R.id.search_field, "");
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).contains("Top Tomas")));
    }
}
