/*
 * Seeds the backend answers for one vintage (its details, helpful reviews, followed users' reviews
 * and a page of all its reviews), signs in, opens the vintage from a wine link, and checks that
 * each reviews list shows its single seeded note. Both buttons are clicked on the vintage page
 * itself, so each later screen is followed from that page. shown counts the views in a screen's
 * window whose text matches. The @After hook drains main-thread events so that the shared event
 * bus keeps working for later tests.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.session.AppRun;
import app.session.TestBackend;

/** Job R4: a wine page lists the wine's helpful reviews, then opens all of the vintage's reviews and the followed users' reviews. */
@RunWith(RobolectricTestRunner.class)
public class LatestReviewsTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePageListsTheReviewsThenAllAndTheFriendsOnes() {
        // The same details answer two request keys that differ only in include_highlights, so the
        // page gets this vintage whichever of the two it asks for.
        String details = "{\"id\": 7431, \"name\": \"Casa 2019\", \"year\": \"2019\", \"wine\": {\"id\": 7430, \"name\": \"Casa\"}}";
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-vintage-details?vintage_id=7431&include_prices=true&toplists=reference&include_reviews=true\": " + details + ","
                + "\"v/9.0.0/get-vintage-details?vintage_id=7431&include_prices=true&toplists=reference&include_reviews=true&include_highlights=true\": " + details + ","
                + "\"v/9.0.0/get-helpful-community-wine-reviews?wine_id=7430&year=2019&page=4\": [{\"id\": 7441, \"note\": \"Silky and long\", \"rating\": 4.5}],"
                + "\"v/9.0.0/get-wine-reviews-for-user-following?wine_id=7430&year=2019\": [{\"id\": 7442, \"note\": \"Ines liked it\", \"rating\": 4.0,"
                + " \"user\": {\"id\": 7403, \"alias\": \"Ines\"}}],"
                + "\"v/9.0.0/get-reviews-for-vintage?vintage_id=7431&limit=50&page=1\": [{\"id\": 7443, \"note\": \"Too young\", \"rating\": 3.0}]}")
                .getAsJsonObject());
        AppRun.signIn(7402L, "r4@reviews.example");
        VintageDetailsActivity page = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/7431")), VintageDetailsActivity.class);
        // Waits until exactly one helpful review is bound and the all-reviews button is visible
        // before counting the shown text.
        AppRun.await(() -> page.reviewAdapter.getItemCount() == 1 && page.binding.allReviews.getVisibility() == View.VISIBLE);
        assertEquals(1, shown(page, "Silky and long"));

        // The click is made on the vintage page, and the new screen is looked up as the one the
        // page started.
        AppRun.click(page, soltator.web.app.R.id.all_reviews);
        AllReviewActivity all = AppRun.follow(page, AllReviewActivity.class);
        AppRun.await(() -> all.rows.size() == 1);
        assertEquals(1, shown(all, "Too young"));

        // Clicked on the vintage page again, not on the all-reviews screen, so the friends screen
        // is the page's next started activity.
        AppRun.click(page, soltator.web.app.R.id.friends_reviews);
        FriendsReviewActivity friends = AppRun.follow(page, FriendsReviewActivity.class);
        assertTrue(shown(friends, "Ines liked it") == 1);
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text contains the given
     * string, ignoring case, across the whole decor view. A result of 1 means exactly one view
     * shows the note.
     */
    private static int shown(android.app.Activity screen, String text) {
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.size();
    }
}
