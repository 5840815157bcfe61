package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.marketsection.OrderHistoryOverviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.adapters.OrderHistoryAdapter;
import app.session.TestBackend;

/** Job C11: the user's orders are loaded from the server and listed in the overview; a new order can be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Test
    public void theUsersOrdersAreListed() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-purchase-orders\": ["
                + "{\"id\": \"po-501\", \"items_total_sum\": 59.9, \"currency_code\": \"EUR\", \"items\": []},"
                + "{\"id\": \"po-502\", \"items_total_sum\": 24.5, \"currency_code\": \"EUR\", \"items\": []}]}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        OrderHistoryActivity screen = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        // The overview is shown once the orders are in; it then asks for its first page itself
        for (int i = 0; i < 200 && !(screen.currentFragment instanceof OrderHistoryOverviewFragment
                && ((OrderHistoryOverviewFragment) screen.currentFragment).orders.size() == 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(screen.currentFragment instanceof OrderHistoryOverviewFragment);
        OrderHistoryAdapter listed = ((OrderHistoryOverviewFragment) screen.currentFragment).orderAdapter;
        assertEquals(2, listed.orders.size());
        assertEquals("po-502", listed.orders.get(1).id);
    }

    /** Only an order still New is cancelled, with its own cancel token; another status is explained. */
    @Test
    public void aNewOrderIsCancelledAndAShippedOneIsNot() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-purchase-order?purchase_order_id=po-601\": {\"id\": \"po-601\", \"status\": \"New\", \"tokens\": {\"Cancelled\": \"tok-601\"}},"
                + "\"v/9.0.0/get-purchase-order?purchase_order_id=po-602\": {\"id\": \"po-602\", \"status\": \"Confirmed\"},"
                + "\"v/9.0.0/get-purchase-orders\": []}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        OrderHistoryActivity screen = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();

        screen.cancelPurchaseOrder("po-601");
        assertTrue(waitForDialog(screen, "CancelConfirm"));
        JsonObject sent = TestBackend.get().stored("v/9.0.0/update-purchase-order").getAsJsonObject();
        assertEquals("Cancelled", sent.get("status").getAsString());
        assertEquals(7, sent.get("cancellation_type_id").getAsInt());

        screen.cancelPurchaseOrder("po-602");
        assertTrue(waitForDialog(screen, "NotNew"));
    }

    private static boolean waitForDialog(OrderHistoryActivity screen, String tag) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            if (screen.getSupportFragmentManager().findFragmentByTag(tag) != null) {
                return true;
            }
        }
        return false;
    }
}
