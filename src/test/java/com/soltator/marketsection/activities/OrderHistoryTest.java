/*
 * Checks the order history screens. The first test opens the profile tab with a purchase order
 * count of 2 and taps the orders row. It waits for the overview fragment to list two orders,
 * checks their texts and on-screen visibility, and opens the first order's details, which show its
 * single item. The second test builds the history activity directly with a stored user id. It asks
 * to cancel a New order and a Confirmed one, and waits for a dialog tagged after each outcome.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.profile.ProfileRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.session.AppRun;
import app.session.OnScreen;
import app.session.TestBackend;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * Job C11: the profile's orders row opens the user's orders, loaded from the server, each row
 * showing its order and opening its details; a new order can be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderHistoryTest {

    @Test
    public void theUsersOrdersAreListed() throws Exception {
        // Only po-501 has a details answer, a merchant and items, so the details screen is opened
        // for it alone.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-purchase-orders\": ["
                + "{\"id\": \"po-501\", \"items_total_sum\": 59.9, \"currency_code\": \"EUR\", \"items\": [], \"merchant\": {\"name\": \"Weinhaus Sieben\"}},"
                + "{\"id\": \"po-502\", \"items_total_sum\": 24.5, \"currency_code\": \"EUR\", \"items\": []}],"
                + "\"v/9.0.0/get-purchase-order?purchase_order_id=po-501\": {\"id\": \"po-501\", \"status\": \"New\", \"items_total_sum\": 59.9, \"currency_code\": \"EUR\","
                + " \"items\": [{\"bottleCount\": 2, \"vintage\": {\"id\": 5011, \"name\": \"Casa Nova Tinto 2018\"}}]}}").getAsJsonObject());
        ProfileFragment2 profile = ProfileRun.openProfileTab(7051L, ",\"purchase_order_count\": 2");
        // ProfileRun.click is retried inside await until the orders row can be found and clicked.
        assertTrue(AppRun.await(() -> ProfileRun.click(profile.cardList, R.id.orders_container)));

        OrderHistoryActivity screen = AppRun.follow(profile.getActivity(), OrderHistoryActivity.class);
        // The overview is shown once the orders are in; it then asks for its first page itself
        assertTrue(AppRun.await(() -> screen.currentFragment instanceof OrderHistoryOverviewFragment
                && ((OrderHistoryOverviewFragment) screen.currentFragment).recyclerView.getChildCount() == 2));
        RecyclerView listed = ((OrderHistoryOverviewFragment) screen.currentFragment).recyclerView;
        TextView first = listed.getChildAt(0).findViewById(R.id.order_number_text_view);
        assertEquals("Order po-501", first.getText().toString());
        // OnScreen.seen additionally requires the text to be visible, not only bound.
        assertTrue(OnScreen.seen(first));
        assertEquals("Weinhaus Sieben", ((TextView) listed.getChildAt(0).findViewById(R.id.merchant_name_text_view)).getText().toString());
        assertEquals("Order po-502", ((TextView) listed.getChildAt(1).findViewById(R.id.order_number_text_view)).getText().toString());

        // The row's details line opens the order
        android.view.View details = listed.getChildAt(0).findViewById(R.id.show_order_details_container);
        assertTrue(OnScreen.seen(details));
        details.performClick();
        OrderHistoryDetailsActivity order = AppRun.follow(screen, OrderHistoryDetailsActivity.class);
        assertTrue(AppRun.await(() -> "Order po-501".equals(String.valueOf(order.getSupportActionBar().getTitle()))));
        RecyclerView items = order.findViewById(R.id.order_history_items_recycler_view);
        assertTrue(AppRun.await(() -> items.getChildCount() == 1));
        // The row text is the item's bottleCount, then " x ", then the vintage name.
        assertEquals("2 x Casa Nova Tinto 2018", ((TextView) items.getChildAt(0)).getText().toString());
        assertTrue(OnScreen.seen(items.getChildAt(0)));
    }

    /** Only an order still New is cancelled, with its own cancel token; another status is explained. */
    @Test
    public void aNewOrderIsCancelledAndAShippedOneIsNot() throws Exception {
        // po-601 is New and carries a token for the Cancelled status; po-602 is Confirmed and
        // carries no token.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-purchase-order?purchase_order_id=po-601\": {\"id\": \"po-601\", \"status\": \"New\", \"tokens\": {\"Cancelled\": \"tok-601\"}},"
                + "\"v/9.0.0/get-purchase-order?purchase_order_id=po-602\": {\"id\": \"po-602\", \"status\": \"Confirmed\"},"
                + "\"v/9.0.0/get-purchase-orders\": []}").getAsJsonObject());
        // The activity is built without the sign-in flow, so the Firebase provider is set up by
        // hand first.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        // A user id in the preferences lets the activity make its requests for that user.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        // setup runs the activity through create, start and resume.
        OrderHistoryActivity screen = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();

        screen.cancelPurchaseOrder("po-601");
        // The CancelConfirm dialog is expected after the update request has been stored, which is
        // read next.
        assertTrue(waitForDialog(screen, "CancelConfirm"));
        JsonObject sent = TestBackend.get().stored("v/9.0.0/update-purchase-order").getAsJsonObject();
        assertEquals("Cancelled", sent.get("status").getAsString());
        assertEquals(7, sent.get("cancellation_type_id").getAsInt());

        screen.cancelPurchaseOrder("po-602");
        // A status other than New leads to the NotNew dialog.
        assertTrue(waitForDialog(screen, "NotNew"));
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 seconds). Sleeping gives background work time to
     * finish, and idling the main looper lets its results add the dialog fragment.
     */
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
