package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;
import com.soltator.payment.PaymentStandIn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.session.AppRun;
import app.session.CartRun;
import app.session.TestBackend;

/**
 * Job T5: from the club's prices link and its preview, the order summary shows the chosen box
 * with its total and the user's delivery address; placing the order sets the saved payment up
 * with Stripe (the payment stand-in): a declined set-up subscribes nobody, a paid one subscribes
 * with the set-up, the address and the box's tier.
 */
@RunWith(RobolectricTestRunner.class)
public class IxdaTixOrderSummaryTest {

    @After
    public void notPaidAgain() {
        PaymentStandIn.answerPaid(false);
    }

    // Signs in, opens the club's prices link and continues from the preview to the order summary
    private static IxdaTixOrderSummaryActivity summary(long clubId, String payments) {
        CartRun.seed("{\"v/9.0.0/get-wine-clubs\": [{\"id\": " + clubId + ", \"options\": [{\"position\": 0, \"bottleCount\": 3}, {\"position\": 1, \"bottleCount\": 6}]}],"
                + "\"v/9.0.0/get-wine-clubs-payments\": " + payments + ","
                + "\"v/9.0.0/get-ixda-tix-preview?ixda_tix_id=" + clubId + "&position=1\": {\"totalPrice\": 120.0, \"currencyCode\": \"EUR\", \"includesTax\": true, \"contents\": ["
                + "{\"quantity\": 6, \"item\": {\"vintage\": {\"name\": \"Club Riesling\"}, \"price\": {\"id\": 5, \"amount\": 20, \"currency\": \"EUR\"}}}]},"
                + "\"v/9.0.0/get-user-prefill\": {\"shipping\": {\"address\": {\"street\": \"Lindenweg 4\", \"city\": \"Bonn\"}}}}");
        AppRun.signIn(clubId * 100, "club" + clubId + "@example.com");
        IxdaTixPreviewActivity preview = AppRun.follow(CartRun.openLink("https://www.wineapp.example/wine_club/" + clubId + "/signup/prices"),
                IxdaTixPreviewActivity.class);
        assertTrue(AppRun.await(() -> preview.mixedCase != null));
        preview.binding.continueButton.performClick();
        IxdaTixOrderSummaryActivity summary = AppRun.follow(preview, IxdaTixOrderSummaryActivity.class);
        assertTrue(AppRun.await(() -> CartRun.shown(summary, "6 × Club Riesling") != null && CartRun.shown(summary, "Lindenweg 4") != null));
        assertNotNull(CartRun.shown(summary, "€120"));
        return summary;
    }

    @Test
    public void theSummaryShowsTheBoxAndOnlyAPaidSetUpSubscribes() {
        IxdaTixOrderSummaryActivity summary = summary(68, "[{\"paymentId\": \"6801\"}]");
        assertTrue(AppRun.await(() -> summary.ixdaTixPayment != null));

        String sentBefore = String.valueOf(TestBackend.get().stored("v/9.0.0/subscribe-to-ixda-tix"));
        summary.placeOrderButton.performClick();
        AppRun.idle();
        assertEquals(PaymentStandIn.DECLINED, ShadowToast.getTextOfLatestToast());
        assertTrue(summary.placeOrderButton.isEnabled());
        assertEquals(sentBefore, String.valueOf(TestBackend.get().stored("v/9.0.0/subscribe-to-ixda-tix")));

        PaymentStandIn.answerPaid(true);
        summary.placeOrderButton.performClick();
        assertTrue(AppRun.await(summary::isFinishing));
        JsonObject sent = TestBackend.get().stored("v/9.0.0/subscribe-to-ixda-tix").getAsJsonObject();
        assertEquals("6801", sent.get("payment_id").getAsString());
        assertTrue(sent.get("setup_intent_id").getAsString().startsWith("seti_"));
        assertEquals("Lindenweg 4", sent.getAsJsonObject("shipping_address").get("street").getAsString());
        assertEquals(1, sent.getAsJsonObject("options").get("position").getAsInt());
        assertEquals(5, sent.getAsJsonObject("box_preview").getAsJsonArray("items").get(0).getAsJsonObject().get("price_id").getAsInt());
    }

    /** A member with no saved payment still gets the summary (the loading thread doesn't crash on it). */
    @Test
    public void noSavedPaymentLeavesTheSummaryOpenWithoutOne() {
        // On a device an exception on the loading thread ends the app: here it is kept for the check
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            IxdaTixOrderSummaryActivity summary = summary(69, "[]");
            AppRun.idle();
            assertEquals("[]", String.valueOf(crashes));
            assertNull(summary.ixdaTixPayment);
            assertFalse(summary.isFinishing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
