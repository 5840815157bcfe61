package com.soltator.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * Job P1: the Profile tab of a signed-in club member shows, under its chevron, the header and each
 * card once: the club card with the next box's date, the taste profile of the styles the server
 * lists; no "Blocked" and no "nothing to scan" for a user who has them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    @Test
    public void theProfileTabShowsTheClubBoxAndTheTasteProfile() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 7105}],"
                + "\"v/9.0.0/get-ixda-tix-user-subscriptions\": [{\"id\": 7106, \"ixdaTixId\": 7105, \"status\": \"ACTIVE\"}],"
                + "\"v/9.0.0/get-subscription-info?ixda_tix_id=7105&subscription_id=7106\": {\"id\": 7106, \"status\": \"ACTIVE\","
                + " \"boxNext\": {\"id\": 7107, \"status\": \"SCHEDULED\", \"scheduledFor\": \"2031-03-05T10:00:00Z\"}},"
                + "\"v/9.0.0/get-wine-styles-no-stream\": [{\"id\": 7151, \"name\": \"Douro Red\"}],"
                + "\"v/9.0.0/get-user-styles?user_id=7101&ratings_count=0\": [{\"style_id\": 7151, \"ratings_count\": 4}]}").getAsJsonObject());

        ProfileFragment2 profile = ProfileRun.openProfileTab(7101L, ",\"first_name\": \"Clara\"");

        // The header (greeting the user by the sign-in's first name) and the club card with the next box's day, and the taste
        // profile of the rated style, each once on screen
        assertTrue(AppRun.await(() -> ProfileRun.shown(profile.cardList).contains("Welcome Clara\n")
                && ProfileRun.shown(profile.cardList).contains("Mar 5\n")
                && ProfileRun.shown(profile.cardList).contains("Douro Red\n4 ratings\n")));
        // The tab loads the user more than once (its stored row, the sign-in's and the resume's answers)
        Thread.sleep(1000);
        String shown = ProfileRun.shown(profile.cardList);
        for (String once : new String[]{"Welcome Clara\n", "Mar 5\n", "Douro Red\n", "Your achievements\n"}) {
            assertEquals(shown, shown.indexOf(once), shown.lastIndexOf(once));
        }
        assertFalse(profile.rootView.findViewById(R.id.blocked).isShown());
        assertFalse(profile.rootView.findViewById(R.id.no_wines).isShown());
    }
}
