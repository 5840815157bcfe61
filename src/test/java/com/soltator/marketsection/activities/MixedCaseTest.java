package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.session.TestBackend;

/** Job M3: a mixed-case link shows the curated case; Checkout puts its bottles in a cart and opens its order summary. */
@RunWith(RobolectricTestRunner.class)
public class MixedCaseTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theCasesBottlesGoToACartAndItsSummary() throws Exception {
        String bottle = "{\"quantity\": %d, \"item\": {\"price\": {\"id\": %d}, \"vintage\": {\"id\": %d,"
                + " \"wine\": {\"id\": 7700, \"style_id\": 77}, \"image\": {\"variations\": {\"large\": \"//images.wineapp.example/%d.png\"}}}}}";
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-mixed-cases\": {\"7705\": ["
                + String.format(bottle, 2, 7711, 7701, 7701) + "," + String.format(bottle, 4, 7712, 7702, 7702) + "]},"
                + "\"v/9.0.0/add-item-to-cart\": {\"id\": 7720, \"merchant_id\": 7705}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example/mixed_case?wine_style_id=77&max_case_price=150"));
        MixedCaseActivity screen = Robolectric.buildActivity(MixedCaseActivity.class, link).setup().get();
        waitFor(() -> screen.mixedCase != null);
        assertEquals(7705L, screen.mixedCase.merchantId);
        assertEquals(2, screen.pager.getAdapter().getCount());

        screen.checkoutButton.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(7720L, summary.getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        JsonObject last = TestBackend.get().stored("v/9.0.0/add-item-to-cart").getAsJsonObject();
        assertEquals(7712L, last.get("price_id").getAsLong());
        assertEquals(4, last.get("bottle_count").getAsInt());
    }
}
