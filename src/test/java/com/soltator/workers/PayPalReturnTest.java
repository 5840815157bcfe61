/*
 * Takes a cart from a web link through checkout to the PayPal page, then hands the waiting order
 * summary screen a success or cancel link and runs the resulting worker by hand. Both tests share
 * the toPayPal path, each with its own user, cart and order ids. The screen that the summary
 * starts next shows the outcome: the placed order, or the order history details of the cancelled
 * one.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.CartRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job C8: an order paid with "Other payment methods" goes to PayPal's page; PayPal's return link
 * queues the order's confirmation on the server, which shows the placed order, and its cancel link
 * queues the cancellation with PayPal's token, which shows the cancelled order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPalReturnTest {

    // From the cart's checkout to PayPal's page, paying with "Other payment methods"
    private static OrderSummaryActivity toPayPal(long userId, long cartId, long orderId) {
        // The checkout answer creates the order awaiting payment authorisation, with a
        // pay_confirm_url built from the order id for the app to open next.
        CartRun.seed("{\"v/9.0.0/get-carts\": [{\"id\": " + cartId + ", \"merchant_id\": 81, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"de\","
                + " \"total_amount\": 25, \"items\": [{\"id\": 1, \"bottle_count\": 1, \"price\": 25, \"vintage\": {\"name\": \"Silvaner\"}}],"
                + " \"merchant\": {\"name\": \"Weingut Acht\", \"country\": \"de\"}}],"
                + " \"v/9.0.0/get-address-format?country_code=de\": {\"ship_to\": {}},"
                + " \"v/9.0.0/checkout-cart\": {\"id\": " + orderId + ", \"status\": \"Awaiting_Payment_Auth\", \"pay_confirm_url\": \"https://paypal.test/" + orderId + "\","
                + " \"created_at\": \"2026-01-05T10:00:00Z\", \"currency_code\": \"EUR\", \"shipping\": {\"email\": \"ben@example.com\"}}}");
        AppRun.signIn(userId, "paypal" + userId + "@example.com");
        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/" + cartId);
        // The checkout button is waited for until it is shown on screen, not just inflated.
        assertTrue(AppRun.await(() -> cart.findViewById(R.id.checkout) != null && cart.findViewById(R.id.checkout).isShown()));
        AppRun.click(cart, R.id.checkout);
        OrderSummaryActivity review = AppRun.follow(cart, OrderSummaryActivity.class);
        // The continue button's text is filled in once the summary has loaded.
        assertTrue(AppRun.await(() -> review.continueButton.getText().length() > 0));
        RecyclerView methods = review.findViewById(R.id.payment_methods);
        // The last row of the methods list is taken as Other payment methods, which the button's
        // text then confirms.
        methods.getChildAt(methods.getChildCount() - 1).performClick();
        AppRun.idle();
        assertEquals("Continue with Other payment methods", review.continueButton.getText().toString());
        AppRun.click(review, R.id.continue_flow);
        // paymentReturnPending turns true once the summary has sent the user to PayPal and is
        // waiting for the return link.
        assertTrue(AppRun.await(() -> review.paymentReturnPending.get()));
        assertEquals("https://paypal.test/" + orderId, shadowOf(review).getNextStartedActivity().getDataString());
        return review;
    }

    @Test
    public void paypalsReturnConfirmsTheOrder() throws Exception {
        OrderSummaryActivity review = toPayPal(8101, 8111, 9921);
        TestBackend.get().seed(JsonPath.object("v/9.0.0/confirm-pay-pal-payment?purchase_order_id=9921", "{\"id\": 9921, \"status\": \"Confirmed\"}"));

        // The success link arrives as a new intent on the waiting summary screen.
        review.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("vivinopayment2://payment/success")));
        // QueuedWork.params is given the worker's class name followed by the order id, which is
        // 9921 here.
        new PayPalConfirmationWorker(CoreApplication.instance, QueuedWork.params("PayPalConfirmationWorker9921")).doWork();
        OrderConfirmationActivity placed = AppRun.follow(review, OrderConfirmationActivity.class);
        assertTrue(((TextView) placed.findViewById(R.id.order_number)).getText().toString().contains("9921"));
    }

    @Test
    public void paypalsCancelLinkCancelsTheOrderWithItsToken() throws Exception {
        OrderSummaryActivity review = toPayPal(8102, 8112, 9922);

        // The cancel link carries PayPal's token in its query, here EC-22.
        review.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("vivinopayment2://payment/cancel?token=EC-22")));
        new PayPalCancellationWorker(CoreApplication.instance, QueuedWork.params("PayPalCancellationWorker9922")).doWork();
        JsonObject sent = TestBackend.get().stored("v/9.0.0/update-purchase-order").getAsJsonObject();
        assertEquals("Cancelled", sent.get("status").getAsString());
        assertEquals(5, sent.get("cancellation_type_id").getAsInt());
        // The cancelled order opens in the order history details, which gets the order id as a
        // string extra.
        Activity order = AppRun.follow(review, com.soltator.marketsection.activities.OrderHistoryDetailsActivity.class);
        assertEquals("9922", order.getIntent().getStringExtra("purchase_id"));
    }

    /**
     * Builds a one-key seed object whose key is the whole request path, query included, and whose
     * value is the parsed answer.
     */
    private static final class JsonPath {
        static JsonObject object(String path, String json) {
            JsonObject seed = new JsonObject();
            seed.add(path, com.google.gson.JsonParser.parseString(json));
            return seed;
        }
    }
}
