/*
 * Runs the vintage/price link twice against a seeded backend. Signed out, the launched screen must
 * start the sign-in screen with the same link as its data. Signed in, following the relaunch must
 * end on the order summary. The request body stored for add-item-to-cart is then checked field by
 * field, and the summary's views are checked for the seeded price and merchant.
 */
package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.session.AppRun;
import app.session.CartRun;
import app.session.OnScreen;
import app.session.TestBackend;

/**
 * Job M4: a tapped vintage/price link adds one bottle of the vintage to the cart and opens the
 * cart's order summary; signed out, it asks to sign in first, keeping the link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VintageLinkAddToCartTest {

    @Test
    public void aTappedLinkAddsOneBottleAndShowsTheOrderSummary() {
        // The add-item answer is cart 8403, a number apart from both ids in the link, so the check
        // on ARG_SHOPPING_CART_ID can only pass if the summary takes its cart id from the server's
        // answer.
        CartRun.seed("{\"v/9.0.0/get-vintage-details?vintage_id=8401&include_prices=false&toplists=reference&include_reviews=true\":"
                + " {\"id\": 8401, \"name\": \"Kalk 2020\", \"year\": 2020},"
                + " \"v/9.0.0/add-item-to-cart\": {\"id\": 8403, \"merchant_id\": 31, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"de\","
                + " \"subtotal_amount\": 18.5, \"total_amount\": 18.5, \"items\": [{\"id\": 1, \"bottle_count\": 1, \"price\": 18.5, \"vintage\": {\"id\": 8401, \"name\": \"Kalk 2020\"}}],"
                + " \"merchant\": {\"name\": \"Weinhaus Sieben\", \"country\": \"de\"}},"
                + " \"v/9.0.0/get-address-format?country_code=de\": {\"ship_to\": {}}}");
        // Going by the checks on the sent body, the first path number is the vintage (8401 as
        // seen_vintage_id) and the second is the price (8402 as price_id).
        String link = "https://www.wineapp.example/vc/8401/8402";
        // No sign-in has happened yet in this test, so this launch takes the signed-out path.
        Activity signedOut = AppRun.launch(AppRun.link(link));
        Intent signIn = shadowOf(signedOut).getNextStartedActivity();
        assertEquals("com.soltator.activities.SignInActivity", signIn.getComponent().getClassName());
        // The sign-in screen carries the link as its intent data, which is how the link is kept
        // for after sign-in.
        assertEquals(link, signIn.getDataString());

        AppRun.signIn(8401L, "m4@link.example");
        // The same link, launched again after signing in, now leads on to the summary.
        OrderSummaryActivity summary = AppRun.follow(AppRun.launch(AppRun.link(link)), OrderSummaryActivity.class);
        assertEquals(8403L, summary.getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        JsonObject sent = TestBackend.get().stored("v/9.0.0/add-item-to-cart").getAsJsonObject();
        assertEquals(8402L, sent.get("price_id").getAsLong());
        assertEquals(8401L, sent.get("seen_vintage_id").getAsLong());
        assertEquals(1, sent.get("bottle_count").getAsInt());
        // The summary shows the cart with the bottle: its merchant and its price
        assertTrue(AppRun.await(() -> CartRun.shown(summary, "€18.50") != null));
        // The await above only proves the view exists; these checks also require OnScreen.seen to
        // accept the price and the merchant name.
        assertTrue(OnScreen.seen(CartRun.shown(summary, "€18.50")));
        assertTrue(OnScreen.seen(CartRun.shown(summary, "Weinhaus Sieben")));
    }
}
