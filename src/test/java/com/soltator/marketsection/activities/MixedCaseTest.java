/*
 * Follows a mixed-case link into checkout. The backend is seeded with a merchant's case of two
 * bottles and an add-to-cart answer that returns cart 7720. The link is resolved through the
 * package manager to the activity whose filter accepts it, and launched there. The test checks
 * that the case loads with its merchant id and two pages. Checkout must then start the order
 * summary with the cart id, after adding the second bottle's price with its count of 4.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.TestBackend;

/** Job M3: a mixed-case link, tapped by a signed-in user, shows the curated case; Checkout puts its bottles in a cart and opens its order summary. */
@RunWith(RobolectricTestRunner.class)
public class MixedCaseTest {

    @Test
    public void theLinksCaseGoesToACartAndItsSummary() {
        // The four %d values are the bottle's quantity, price id, vintage id and image number, in
        // that order.
        String bottle = "{\"quantity\": %d, \"item\": {\"price\": {\"id\": %d}, \"vintage\": {\"id\": %d,"
                + " \"wine\": {\"id\": 7700, \"style_id\": 77}, \"image\": {\"variations\": {\"large\": \"//images.wineapp.example/%d.png\"}}}}}";
        // Cases are keyed by merchant id 7705: two bottles of 2 and 4 with price ids 7711 and
        // 7712.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-mixed-cases\": {\"7705\": ["
                + String.format(bottle, 2, 7711, 7701, 7701) + "," + String.format(bottle, 4, 7712, 7702, 7702) + "]},"
                + "\"v/9.0.0/add-item-to-cart\": {\"id\": 7720, \"merchant_id\": 7705}}").getAsJsonObject());
        AppRun.signIn(7103L, "m3@mail.example");
        // The link, tapped: the package manager finds the screen whose filter takes it
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example/mixed_case?wine_style_id=77&max_case_price=150"));
        // resolveActivity returns the component whose intent filter matches the link, so launching
        // the intent checks the manifest routing as well.
        link.setComponent(link.resolveActivity(CoreApplication.instance.getPackageManager()));
        MixedCaseActivity screen = (MixedCaseActivity) AppRun.launch(link);
        // The result is not asserted here; if the case never loads, the next line fails instead.
        AppRun.await(() -> screen.mixedCase != null);
        assertEquals(7705L, screen.mixedCase.merchantId);
        // One page per case entry: two bottles give two pages.
        assertEquals(2, screen.pager.getAdapter().getCount());

        screen.checkoutButton.performClick();
        // Adding bottles to the cart happens asynchronously, so the test waits for the summary to
        // start before taking it.
        AppRun.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(7720L, summary.getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        // Only the request last stored for the path is read, which is the second bottle's: price
        // id 7712 with 4 bottles.
        JsonObject last = TestBackend.get().stored("v/9.0.0/add-item-to-cart").getAsJsonObject();
        assertEquals(7712L, last.get("price_id").getAsLong());
        assertEquals(4, last.get("bottle_count").getAsInt());
    }
}
