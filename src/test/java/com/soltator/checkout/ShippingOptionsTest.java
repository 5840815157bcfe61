package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.checkout.activities.LocationPickerActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.CartRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job C6: on the review, a home delivery service is written to the cart; a pickup service opens
 * the pickup point picker and writes the picked point with it; all shipping options open on their
 * own screen, drawn with its section headers, where a service is chosen the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippingOptionsTest {
    private static final String CART = "{\"id\": 7911, \"merchant_id\": 41, \"valid\": true, \"shipping_country\": \"fr\", \"currency\": \"EUR\", \"total_amount\": 30,"
            + " \"items\": [{\"id\": 1, \"bottle_count\": 1, \"price\": 30, \"vintage\": {\"name\": \"Chinon\"}}], \"merchant\": {\"name\": \"Cave Neuf\", \"country\": \"fr\"},"
            + " \"carrier_service_details\": ["
            + "{\"carrierServiceSystemId\": \"colis-home\", \"carrierDisplayName\": \"Colissimo\", \"service_type\": \"home\"},"
            + "{\"carrierServiceSystemId\": \"relay-41\", \"carrierDisplayName\": \"Point relais\", \"service_type\": \"relay\"}]}";

    /** The last cart update the server got; empty until the first one arrives, so a wait on it keeps waiting. */
    private static JsonObject sentCart() {
        JsonElement stored = TestBackend.get().stored("v/9.0.0/update-cart");
        return stored == null ? new JsonObject() : stored.getAsJsonObject();
    }

    @Test
    public void homeAndPickupServicesAreWrittenToTheCart() {
        CartRun.seed("{\"v/9.0.0/get-carts\": [" + CART + "], \"v/9.0.0/update-cart\": " + CART + ","
                + " \"v/9.0.0/get-address-format?country_code=fr\": {\"ship_to\": {}}}");
        AppRun.signIn(7901, "ship7901@example.com");
        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/7911");
        assertTrue(AppRun.await(() -> cart.findViewById(R.id.checkout) != null && cart.findViewById(R.id.checkout).isShown()));
        AppRun.click(cart, R.id.checkout);
        OrderSummaryActivity review = AppRun.follow(cart, OrderSummaryActivity.class);
        assertTrue(AppRun.await(() -> CartRun.shown(review, "Point relais") != null));

        CartRun.shown(review, "Colissimo").performClick();
        assertTrue(AppRun.await(() -> sentCart().has("carrier_service_system_id")
                && "colis-home".equals(sentCart().get("carrier_service_system_id").getAsString())));

        CartRun.shown(review, "Point relais").performClick();
        LocationPickerActivity picker = AppRun.follow(review, LocationPickerActivity.class);
        assertEquals(41L, picker.getIntent().getLongExtra("merchant_id", 0));
        assertEquals("relay-41", picker.getIntent().getStringExtra("carrier_service_system_id"));
        // The map that finds the points needs Google Play services: the pick is the picker's answer
        PickupLocation point = new PickupLocation();
        point.id = "880";
        shadowOf(review).receiveResult(picker.getIntent(), Activity.RESULT_OK, new Intent().putExtra("pickup_location", point));
        assertTrue(AppRun.await(() -> sentCart().has("pickup_location_id")));
        assertEquals("relay-41", sentCart().get("carrier_service_system_id").getAsString());
        assertEquals("880", sentCart().get("pickup_location_id").getAsString());

        AppRun.click(review, R.id.all_shipping_options);
        ShippingOptionsActivity options = AppRun.follow(review, ShippingOptionsActivity.class);
        View screen = options.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        CartRun.seed("{\"v/9.0.0/update-cart\": " + CART.replace("\"valid\"", "\"carrier_service_system_id\": \"colis-home\", \"valid\"") + "}");
        CheckedTextView home = (CheckedTextView) CartRun.shown(options, "Colissimo");
        home.performClick();
        assertTrue(AppRun.await(() -> shadowOf(options).getResultCode() == Activity.RESULT_OK && home.isChecked()));
        assertEquals("colis-home", sentCart().get("carrier_service_system_id").getAsString());
    }

    /** Signs the user in and opens all shipping options of the cart (CART under the given id) from its review. */
    private static ShippingOptionsActivity openOptions(long userId, long cartId) {
        String cart = CART.replace("7911", String.valueOf(cartId));
        CartRun.seed("{\"v/9.0.0/get-carts\": [" + cart + "], \"v/9.0.0/update-cart\": " + cart + ","
                + " \"v/9.0.0/get-address-format?country_code=fr\": {\"ship_to\": {}}}");
        AppRun.signIn(userId, "ship" + userId + "@example.com");
        Activity cartScreen = CartRun.openLink("https://www.wineapp.example/carts/" + cartId);
        assertTrue(AppRun.await(() -> cartScreen.findViewById(R.id.checkout) != null && cartScreen.findViewById(R.id.checkout).isShown()));
        AppRun.click(cartScreen, R.id.checkout);
        OrderSummaryActivity review = AppRun.follow(cartScreen, OrderSummaryActivity.class);
        assertTrue(AppRun.await(() -> CartRun.shown(review, "Point relais") != null));
        AppRun.click(review, R.id.all_shipping_options);
        ShippingOptionsActivity options = AppRun.follow(review, ShippingOptionsActivity.class);
        assertTrue(AppRun.await(() -> CartRun.shown(options, "Colissimo") != null));
        return options;
    }

    /** On the options screen a row's check mark changes once its service is chosen. */
    @Test
    public void aRowsCheckMarkChangesOnceItsServiceIsChosen() {
        ShippingOptionsActivity options = openOptions(7902, 7912);
        CheckedTextView home = (CheckedTextView) CartRun.shown(options, "Colissimo");
        Drawable unchosen = home.getCheckMarkDrawable().getCurrent();
        CartRun.seed("{\"v/9.0.0/update-cart\": " + CART.replace("7911", "7912").replace("\"valid\"", "\"carrier_service_system_id\": \"colis-home\", \"valid\"") + "}");
        home.performClick();

        assertTrue(AppRun.await(home::isChecked));
        assertNotSame(unchosen, home.getCheckMarkDrawable().getCurrent());
    }

    /** The options screen recreated (the device turned) while the picker was open still writes the picked point with the pickup service. */
    @Test
    public void aPickupPointPickedWhileTheOptionsScreenWasRecreatedIsWrittenWithItsService() {
        ShippingOptionsActivity options = openOptions(7903, 7913);
        CartRun.shown(options, "Point relais").performClick();
        LocationPickerActivity picker = AppRun.follow(options, LocationPickerActivity.class);
        Activity turned = AppRun.recreate(options);
        shadowOf(turned).receiveResult(picker.getIntent(), Activity.RESULT_OK, new Intent().putExtra("pick_up_location_id", 881L));

        assertTrue(AppRun.await(() -> sentCart().has("pickup_location_id") && "881".equals(sentCart().get("pickup_location_id").getAsString())));
        assertEquals("relay-41", sentCart().get("carrier_service_system_id").getAsString());
    }
}
