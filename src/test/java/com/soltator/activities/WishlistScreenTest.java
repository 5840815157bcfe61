/*
 * Tests that another user's wishlist and rated wines are shown from the server. Both go through
 * openFollowersProfile, which seeds answers for user 7501 (Ana) and her follower 7502 (Ines). It
 * then opens the Profile tab, taps followers, taps Ines's row and returns her profile fragment
 * once its cards show her name. Each test taps one of Ines's cards and waits for the list built
 * from her seeded get-user-vintages answer. The wishlist should show only the wishlisted wine and
 * the rated list only the reviewed one.
 */
package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.soltator.profile.ProfileRun;
import com.soltator.profile.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * Job P9: another user's wishlist (opened from their profile, reached from the Profile tab's
 * followers) shows that user's wishlisted wines from the server; their rated wines come from the
 * server too.
 */
@RunWith(RobolectricTestRunner.class)
public class WishlistScreenTest {

    /** Signs in as 7501 and opens the profile of Ines, one of their followers. */
    private static ProfileFragment2 openFollowersProfile() throws Exception {
        // Ines has two vintages: 7511 has wishlisted_at and no review, 7521 has a review rated 4.5
        // and no wishlisted_at; each list's expected text holds just one of them.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-user-vintages?user_id=7501\": [{\"id\": 7591, \"created_at\": \"2024-02-01T10:00:00Z\", \"vintage\": {\"id\": 7592, \"year\": \"2019\"}}],"
                + "\"v/9.0.0/get-user?user_id=7501\": {\"id\": 7501, \"alias\": \"Ana\","
                + " \"visibility\": \"all\", \"statistics\": {\"followers_count\": 1, \"followings_count\": 0, \"ratings_count\": 0, \"wishlist_count\": 0, \"activity_stories_count\": 0}},"
                + "\"v/9.0.0/get-user-info?user_id=7501&include_statistics=true&include_relations=true\": {\"id\": 7501, \"alias\": \"Ana\","
                + " \"visibility\": \"all\", \"statistics\": {\"followers_count\": 1, \"followings_count\": 0, \"ratings_count\": 0, \"wishlist_count\": 0, \"activity_stories_count\": 0}},"
                + "\"v/9.0.0/get-followers?user_id=7501&offset=0&limit=50&basic=true\": [{\"id\": 7502, \"alias\": \"Ines\"}],"
                + "\"v/9.0.0/get-user-info?user_id=7502&include_statistics=true&include_relations=true\": {\"id\": 7502, \"alias\": \"Ines\","
                + " \"visibility\": \"all\", \"statistics\": {\"followers_count\": 3, \"followings_count\": 1, \"ratings_count\": 1, \"wishlist_count\": 1, \"activity_stories_count\": 0}},"
                + "\"v/9.0.0/get-user-vintages?user_id=7502\": ["
                + "{\"id\": 7511, \"created_at\": \"2024-03-01T10:00:00Z\", \"wishlisted_at\": \"2024-03-01T10:00:00Z\", \"vintage\": {\"id\": 7512, \"year\": \"2020\", \"wine\": {\"id\": 7513, \"name\": \"Alentejo Branco\"}}},"
                + "{\"id\": 7521, \"created_at\": \"2024-04-01T10:00:00Z\", \"vintage\": {\"id\": 7522, \"year\": \"2015\", \"wine\": {\"id\": 7523, \"name\": \"Dao Tinto\"}},"
                + " \"review\": {\"id\": 7524, \"rating\": 4.5}}]}").getAsJsonObject());
        // The statistics text begins with a comma, so it is a piece to be joined into a JSON
        // object, matching Ana's seeded statistics.
        ProfileFragment2 profile = ProfileRun.openProfileTab(7501L, ",\"statistics\": {\"followers_count\": 1, \"followings_count\": 0, \"ratings_count\": 0, \"wishlist_count\": 0, \"activity_stories_count\": 0}");
        // The profile has the server's answer about the user (its visibility opens the followers)
        assertTrue(AppRun.await(() -> ProfileRun.shown(profile.cardList).contains("Ana")));
        // clickFollowers reports whether it found and tapped the followers entry; false fails the
        // test here.
        assertTrue(ProfileRun.clickFollowers(profile.cardList));
        FollowersActivity followers = AppRun.follow(profile.getActivity(), FollowersActivity.class);
        // Inside await the row click is retried until the followers list has loaded a row named
        // Ines.
        assertTrue(AppRun.await(() -> ProfileRun.clickRow(followers.listView, "Ines")));
        UserProfileActivity ines = AppRun.follow(followers, UserProfileActivity.class);
        // Ines's profile is the same ProfileFragment2 type, hosted in UserProfileActivity's
        // fragment_container.
        ProfileFragment2 inesProfile = (ProfileFragment2) ines.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(AppRun.await(() -> ProfileRun.shown(inesProfile.cardList).contains("Ines")));
        return inesProfile;
    }

    @Test
    public void anotherUsersWishlistComesFromTheServer() throws Exception {
        ProfileFragment2 ines = openFollowersProfile();
        // The click is retried until the wishlist card exists in Ines's card list.
        assertTrue(AppRun.await(() -> ProfileRun.click(ines.cardList, R.id.wishlist_container)));

        WishListedWinesActivity wishlist = AppRun.follow(ines.getActivity(), WishListedWinesActivity.class);
        // The pager builds its fragment and list later, so both must exist before the list is
        // read.
        assertTrue(AppRun.await(() -> wishlist.pagerAdapter.fragment != null && wishlist.pagerAdapter.fragment.wineList != null));
        RecyclerView list = wishlist.pagerAdapter.fragment.wineList;
        // The whole list text must equal one line, name then year, so the rated Dao Tinto must not
        // appear.
        assertTrue(AppRun.await(() -> ProfileRun.shown(list).equals("Alentejo Branco 2020\n")));
    }

    @Test
    public void anotherUsersRatedWinesComeFromTheServer() throws Exception {
        ProfileFragment2 ines = openFollowersProfile();
        assertTrue(AppRun.await(() -> ProfileRun.click(ines.cardList, R.id.ratings_container)));

        RatedWinesActivity rated = AppRun.follow(ines.getActivity(), RatedWinesActivity.class);
        // The rated row reads name, year, two spaces and the 4.5 rating; the wishlisted Alentejo
        // Branco must not appear.
        assertTrue(AppRun.await(() -> ProfileRun.shown(rated.listView).equals("Dao Tinto 2015  4.5\n")));
    }
}
