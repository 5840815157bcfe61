package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.profile.ProfileRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.session.AppRun;
import app.session.TestBackend;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * Job P12: the rank in the Profile tab's header opens the rankings: the top users of the signed-in
 * user's country and the friends ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @Test
    public void theHeadersRankOpensTheTopUsersOfTheUsersCountryAndTheFriends() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-user-vintages?user_id=9600\": [{\"id\": 9611, \"created_at\": \"2024-02-01T10:00:00Z\", \"vintage\": {\"id\": 9612, \"year\": \"2019\"}}],"
                + "\"v/9.0.0/top-users?country_code=fr&offset=0&limit=3\": {\"rankings\": [{\"user\": {\"id\": 9601, \"alias\": \"Rui Top\"}}]},"
                + "\"v/9.0.0/friends-rankings?user_id=9600&offset=0&limit=3\": {\"rankings\": [{\"user\": {\"id\": 9602, \"alias\": \"Ines Friend\"}}]}}")
                .getAsJsonObject());
        // A French user with a wine: the sign-in's answer holds the country
        ProfileFragment2 profile = ProfileRun.openProfileTab(9600L, ",\"address\": {\"country\": \"fr\"}, \"visibility\": \"all\","
                + " \"statistics\": {\"followers_count\": 0, \"followings_count\": 0, \"ratings_count\": 0, \"wishlist_count\": 0, \"activity_stories_count\": 0}");
        // The header's counts (opened with its arrow: no followers yet) rank the user in their country
        assertTrue(AppRun.await(() -> ProfileRun.shown(profile.cardList).contains("Rank in FR\n")
                || ProfileRun.click(profile.cardList, R.id.toggle_extended) && false));
        assertTrue(ProfileRun.clickCount(profile.cardList, R.id.rank));

        RankActivity rank = AppRun.follow(profile.getActivity(), RankActivity.class);
        // The two rankings load apart: wait for both
        assertTrue(AppRun.await(() -> ProfileRun.shown(rank.binding.listView).contains("Rank in FR\n")
                && ProfileRun.shown(rank.binding.listView).contains("Rui Top\n") && ProfileRun.shown(rank.binding.listView).contains("Ines Friend\n")));
    }

    /** A ranking the server can't give ends in the "something went wrong" message. */
    @Test
    public void aFailedLoadIsReported() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 9610L).putString("pref_key_country", "zz").commit();

        Robolectric.buildActivity(RankActivity.class).setup();
        for (long end = System.currentTimeMillis() + 10_000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(CoreApplication.instance.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }
}
