/*
 * Launches the same club sign-up link twice. The first launch has no subscriptions: the landing
 * shows the seeded discount, and Join starts the preview with the club id as an extra. The test
 * then reseeds only the subscriptions answer with an ACTIVE subscription to the club and launches
 * the link again. That launch must lead to the management screen for the same club id.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job T1: a club sign-up link shows the club's price and Join leads to the first box; a subscriber goes to management. */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixLandingTest {

    @Test
    public void theLandingShowsTheClubAndSendsSubscribersToManagement() {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-wine-clubs\": [{\"id\": 66, \"options\": [{\"position\": 0, \"bottleCount\": 6, "
                + "\"discountAmount\": 45, \"currencyCode\": \"EUR\"}]}],"
                + "\"v/9.0.0/get-ixda-tix-user-subscriptions\": []}").getAsJsonObject());
        AppRun.signIn(7101, "club7101@t1.example");
        IxdaTixMainActivity screen = (IxdaTixMainActivity) AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/66/signup"));
        // The discount text is filled in once the club loads, hence the wait. "45" is the seeded
        // discountAmount.
        assertTrue(AppRun.await(() -> ((TextView) screen.findViewById(R.id.discount_text)).getText().toString().contains("45")));
        AppRun.click(screen, R.id.join_the_club);
        // getNextStartedActivity takes the started intent off the shadow's queue, so the preview
        // is checked without being launched.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(IxdaTixPreviewActivity.class.getName(), next.getComponent().getClassName());
        // With a default of 0L, a missing extra fails the check instead of throwing.
        assertEquals(66L, next.getLongExtra("wine_club_id", 0L));

        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-ixda-tix-user-subscriptions\": "
                + "[{\"id\": 6601, \"ixdaTixId\": 66, \"status\": \"ACTIVE\"}]}").getAsJsonObject());
        // follow waits for the relaunched landing to forward to management, so the cast to the
        // subclass is checked by its return type.
        IxdaTixSubscriptionManagementActivity management = AppRun.follow(
                AppRun.launch(AppRun.link("https://www.wineapp.example/wine_club/66/signup")), IxdaTixSubscriptionManagementActivity.class);
        assertEquals(66L, management.ixdaTixId);
    }
}
