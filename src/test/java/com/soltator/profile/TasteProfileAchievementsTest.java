package com.soltator.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.soltator.marketsection.activities.UserPreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * Job P11: the achievements of the taste-profile card on the Profile tab open the user's own taste
 * screen, which lists the styles the user rated, each with its ratings.
 */
@RunWith(RobolectricTestRunner.class)
public class TasteProfileAchievementsTest {

    @Test
    public void theOwnTasteScreenListsTheRatedStyles() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-user-vintages?user_id=7901\": [{\"id\": 7911, \"created_at\": \"2024-02-01T10:00:00Z\", \"vintage\": {\"id\": 7912, \"year\": \"2019\"}}],"
                + "\"v/9.0.0/get-user?user_id=7901\": {\"id\": 7901, \"alias\": \"Rita\", \"visibility\": \"all\", \"address\": {\"country\": \"pt\"}},"
                + "\"v/9.0.0/get-user-info?user_id=7901&include_statistics=true&include_relations=true\": {\"id\": 7901, \"alias\": \"Rita\", \"visibility\": \"all\", \"address\": {\"country\": \"pt\"}},"
                + "\"v/9.0.0/get-wine-styles-no-stream\": [{\"id\": 7951, \"name\": \"Douro Red\"}, {\"id\": 7952, \"name\": \"Port\"}],"
                + "\"v/9.0.0/get-user-styles?user_id=7901&ratings_count=0\": [{\"style_id\": 7951, \"ratings_count\": 4}, {\"style_id\": 7952, \"ratings_count\": 2}]}")
                .getAsJsonObject());
        ProfileFragment2 profile = ProfileRun.openProfileTab(7901L);
        // The profile has the server's answer about the user (with the country the screen reads)
        assertTrue(AppRun.await(() -> ProfileRun.shown(profile.cardList).contains("Rita") && ProfileRun.shown(profile.cardList).contains("Douro Red")));
        // The style rows show the style and its ratings, not the kind of entry
        assertFalse(ProfileRun.shown(profile.cardList).contains("DECLARED"));
        assertTrue(AppRun.await(() -> ProfileRun.click(profile.cardList, R.id.tv_styles_count)));

        UserPreferenceActivity taste = AppRun.follow(profile.getActivity(), UserPreferenceActivity.class);
        assertTrue(AppRun.await(() -> ProfileRun.shown(taste.binding.pager).contains("Douro Red  4 ratings\nPort  2 ratings\n")));
    }
}
