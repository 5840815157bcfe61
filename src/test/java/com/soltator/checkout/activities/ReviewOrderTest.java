/*
 * Drives checkout from a cart link to the review screen, enters a card on the billing screen, then
 * places the order. CARTS and reviewWithCard are package-visible and are also used by the order
 * confirmation test. The card payment answer is switched with PaymentStandIn.answerPaid. The
 * server's stored checkout-cart body shows whether an order was sent: it is compared as text
 * before and after each click.
 */
package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.payment.PaymentStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.CartRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job C7: from the cart's checkout, "Continue with Credit card" takes the card on the billing
 * screen, and "Place order" confirms the card payment with Stripe (the payment stand-in). A
 * declined card sends no order; a paid one sends the order with the card's token, the server's
 * confirmation page authenticates the payment, and its return link shows the placed order.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewOrderTest {
    /**
     * One cart, 7711, whose total 42.5 is 2 bottles at 21.25; its checkout answer is order 9911,
     * awaiting payment authentication with a confirmation page URL. Tests rewrite it with replace:
     * replacing "7711" with "7721" changes only the cart id.
     */
    static final String CARTS = "{\"v/9.0.0/get-carts\": [{\"id\": 7711, \"merchant_id\": 7702, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"de\","
            + " \"total_amount\": 42.5, \"items\": [{\"id\": 1, \"bottle_count\": 2, \"price\": 21.25, \"vintage\": {\"name\": \"Spätburgunder\"}}],"
            + " \"merchant\": {\"name\": \"Weinhaus Sieben\", \"country\": \"de\"}}],"
            + " \"v/9.0.0/get-address-format?country_code=de\": {\"ship_to\": {}},"
            + " \"v/9.0.0/checkout-cart\": {\"id\": 9911, \"status\": \"Awaiting_Payment_Auth\", \"pay_confirm_url\": \"https://pay.test/9911\","
            + " \"created_at\": \"2026-01-05T10:00:00Z\", \"currency_code\": \"EUR\", \"shipping\": {\"email\": \"anna@example.com\"}}}";

    /**
     * Puts the payment answer back to declined, which the first click in
     * aDeclinedCardSendsNoOrderAndAPaidOneIsPlaced relies on.
     */
    @After
    public void notPaidAgain() {
        PaymentStandIn.answerPaid(false);
    }

    /** Signs in and goes from the cart's checkout to the review, then enters a card there. */
    static OrderSummaryActivity reviewWithCard(long userId, long cartId) {
        AppRun.signIn(userId, "review" + userId + "@example.com");
        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/" + cartId);
        assertTrue(AppRun.await(() -> cart.findViewById(R.id.checkout) != null && cart.findViewById(R.id.checkout).isShown()));
        AppRun.click(cart, R.id.checkout);
        OrderSummaryActivity review = AppRun.follow(cart, OrderSummaryActivity.class);
        // The label is read only after await sees it non-empty.
        assertTrue(AppRun.await(() -> review.continueButton.getText().length() > 0));
        assertEquals("Continue with Credit card", review.continueButton.getText().toString());
        // With no card yet, this button opens the billing screen rather than placing the order.
        AppRun.click(review, R.id.continue_flow);

        Activity billing = AppRun.follow(review, app.clicks.BillingInfoActivity.class);
        AppRun.type(billing, R.id.card_number_layout, "4242424242424242");
        AppRun.type(billing, R.id.expiry_date_layout, "12/34");
        AppRun.type(billing, R.id.cvc_layout, "123");
        AppRun.click(billing, R.id.same_as_shipping_checkbox);
        AppRun.click(billing, R.id.billing_continue);
        // Hands the billing screen's result back to the review; afterwards the same button reads
        // "Place order", so the next click on continue_flow places the order.
        CartRun.returnResult(review, billing);
        assertEquals(review.getString(R.string.place_order), review.continueButton.getText().toString());
        return review;
    }

    @Test
    public void aDeclinedCardSendsNoOrderAndAPaidOneIsPlaced() {
        CartRun.seed(CARTS);
        OrderSummaryActivity review = reviewWithCard(7711, 7711);

        // String.valueOf turns a missing stored body into "null", so the before/after comparison
        // works whether or not a checkout was sent earlier.
        String sentBefore = String.valueOf(TestBackend.get().stored("v/9.0.0/checkout-cart"));
        AppRun.click(review, R.id.continue_flow);
        assertTrue(review.errorDialog.isShowing());
        assertEquals(PaymentStandIn.DECLINED, ((TextView) review.errorDialog.findViewById(android.R.id.message)).getText().toString());
        // Runs pending work first, so a checkout request sent late would already be stored when
        // the bodies are compared.
        AppRun.idle();
        assertEquals(sentBefore, String.valueOf(TestBackend.get().stored("v/9.0.0/checkout-cart")));
        review.errorDialog.dismiss();

        PaymentStandIn.answerPaid(true);
        AppRun.click(review, R.id.continue_flow);
        assertTrue(AppRun.await(() -> !sentBefore.equals(String.valueOf(TestBackend.get().stored("v/9.0.0/checkout-cart")))));
        JsonObject sent = TestBackend.get().stored("v/9.0.0/checkout-cart").getAsJsonObject();
        // The token the order is sent with comes from the confirmed card payment and starts with
        // "pm_".
        assertTrue(sent.getAsJsonObject("payment").get("stripe_token").getAsString().startsWith("pm_"));
        assertEquals(42.5, sent.get("seen_total").getAsDouble(), 0.0);
        // Once the pending flag is set, the next started activity is the confirmation page from
        // the checkout answer.
        assertTrue(AppRun.await(() -> review.paymentReturnPending.get()));
        assertEquals("https://pay.test/9911", shadowOf(review).getNextStartedActivity().getDataString());

        // The payment page returns through the app's link, which the review screen takes
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("vivinopayment2://payment?order=9911"));
        // The manifest must route the return link to the review screen; onNewIntent is then called
        // directly, as on the running review.
        assertEquals(OrderSummaryActivity.class.getName(), CoreApplication.instance.getPackageManager()
                .resolveActivity(back, 0).activityInfo.name);
        review.onNewIntent(back);
        OrderConfirmationActivity placed = AppRun.follow(review, OrderConfirmationActivity.class);
        // The order number comes from the checkout answer (9911), not from the cart id.
        assertTrue(((TextView) placed.findViewById(R.id.order_number)).getText().toString().contains("9911"));
    }

    /** A cart the server no longer takes when the order is placed is not ordered: its message shows. */
    @Test
    public void aCartTheServerNoLongerTakesIsNotOrdered() {
        CartRun.seed(CARTS.replace("7711", "7721"));
        OrderSummaryActivity review = reviewWithCard(7721, 7721);
        // Re-seeded only after the review has loaded, so the cart turns invalid only for the
        // recheck made when the order is placed.
        CartRun.seed("{\"v/9.0.0/get-carts\": [{\"id\": 7721, \"valid\": false, \"invalid_message\": \"Sold out meanwhile\"}]}");
        String sentBefore = String.valueOf(TestBackend.get().stored("v/9.0.0/checkout-cart"));
        PaymentStandIn.answerPaid(true);
        AppRun.click(review, R.id.continue_flow);
        assertTrue(AppRun.await(() -> CartRun.shown(review, "Sold out meanwhile") != null));
        assertEquals(sentBefore, String.valueOf(TestBackend.get().stored("v/9.0.0/checkout-cart")));
        // After the server's message shows, the loading view is hidden again.
        assertEquals(android.view.View.GONE, review.loadingView.getVisibility());
    }
}
