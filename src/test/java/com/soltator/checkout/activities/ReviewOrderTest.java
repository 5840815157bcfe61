package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import api.ApiConfig;
import app.events.PurchaseOrderEvent;
import app.session.TestBackend;
import app.ui2.CartRepository;
import soltator.web.app.R;

/**
 * Job C7: the review-order screen shows the cart and the payment to continue with; once the payment step
 * hands over its order (the event the Google Pay code posts after Stripe made its source: Stripe's servers
 * are not reachable, so the test posts it), the cart is re-checked and the order sent; the payment is then
 * authorised on the server's confirmation page, which opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewOrderTest {

    private ActivityController<OrderSummaryActivity> controller;

    @After
    public void closeTheScreen() throws InterruptedException {
        // Main-thread events that background work posted are delivered first; the screen then
        // leaves the event bus, so a later test's order event reaches only its own screen.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        controller.pause().stop().destroy();
    }

    private OrderSummaryActivity review(long cartId, String carts) throws InterruptedException {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-address-format\": {\"ship_to\": {\"zip\": \"10115\"}},"
                + " \"v/9.0.0/get-carts\": " + carts + ","
                + " \"v/9.0.0/checkout-cart\": {\"id\": 9901, \"status\": \"Awaiting_Payment_Auth\", \"pay_confirm_url\": \"https://pay.test/9901\"}}")
                .getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        CartRepository.saveCart(ApiConfig.gson.fromJson("{\"id\": " + cartId + ", \"merchant_id\": 7702, \"shipping_country\": \"de\","
                + " \"valid\": true, \"currency\": \"EUR\", \"total_amount\": 42.5, \"items\": [{\"quantity\": 2}],"
                + " \"merchant\": {\"name\": \"Weinhaus Sieben\", \"country\": \"de\"}}", CartBackend.class));
        controller = Robolectric.buildActivity(OrderSummaryActivity.class,
                new Intent().putExtra("ARG_SHOPPING_CART_ID", cartId)).setup();
        OrderSummaryActivity screen = controller.get();
        for (int i = 0; i < 100 && screen.continueButton.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    private static void placeOrder(OrderSummaryActivity screen, long cartId) throws InterruptedException {
        PurchaseOrderBody order = ApiConfig.gson.fromJson("{\"payment\": {\"stripe_token\": \"src_" + cartId + "\"},"
                + " \"shipping\": {\"email\": \"anna@example.com\"}}", PurchaseOrderBody.class);
        EventBus.getDefault().post(new PurchaseOrderEvent(cartId, order));
        for (int i = 0; i < 100 && (i < 10 || screen.loadingView.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theCartIsShownAndTheOrderSentForPaymentAuthorisation() throws Exception {
        OrderSummaryActivity screen = review(7701L, "[{\"id\": 7701, \"valid\": true, \"total_amount\": 42.5}]");
        assertEquals("Weinhaus Sieben", ((TextView) screen.findViewById(R.id.merchant_name)).getText().toString());
        assertEquals("€42.50", ((TextView) screen.findViewById(R.id.order_total)).getText().toString());
        assertEquals("Continue with Credit card", screen.continueButton.getText().toString());

        placeOrder(screen, 7701L);
        JsonObject sent = TestBackend.get().stored("v/9.0.0/checkout-cart").getAsJsonObject();
        assertEquals("src_7701", sent.getAsJsonObject("payment").get("stripe_token").getAsString());
        assertEquals(42.5, sent.get("seen_total").getAsDouble(), 0.0);
        assertEquals("https://pay.test/9901", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.paymentReturnPending.get());
    }

    @Test
    public void aCartTheServerNoLongerTakesIsNotOrdered() throws Exception {
        OrderSummaryActivity screen = review(7711L, "[{\"id\": 7711, \"valid\": false, \"invalid_message\": \"Sold out meanwhile\"}]");

        placeOrder(screen, 7711L);
        JsonElement sent = TestBackend.get().stored("v/9.0.0/checkout-cart");
        assertTrue(sent == null || !sent.toString().contains("src_7711"));
        ArrayList<View> shown = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(shown, "Sold out meanwhile", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.GONE, screen.loadingView.getVisibility());
    }
}
