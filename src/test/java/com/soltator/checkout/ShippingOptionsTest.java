package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.LocationPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import api.ApiConfig;
import app.session.TestBackend;
import app.ui2.CartRepository;
import com.soltator.restmanager.vivinomodels.CartBackend;

/** Job C6: a home delivery service is written to the cart; a pickup service asks for the pickup point, then writes both. */
@RunWith(RobolectricTestRunner.class)
public class ShippingOptionsTest {
    private static final String CART = "{\"id\": 7701, \"merchant_id\": 41, \"shipping_country\": \"fr\", \"currency\": \"EUR\","
            + " \"carrier_service_system_id\": %s, \"carrier_service_details\": ["
            + "{\"carrierServiceSystemId\": \"colis-home\", \"carrierDisplayName\": \"Colissimo\", \"service_type\": \"home\"},"
            + "{\"carrierServiceSystemId\": \"relay-41\", \"carrierDisplayName\": \"Point relais\", \"service_type\": \"relay\"}]}";

    @Test
    public void aHomeServiceIsSavedAndAPickupServiceAsksForThePoint() throws Exception {
        CartRepository.saveCart(ApiConfig.gson.fromJson(String.format(CART, "null"), CartBackend.class));
        JsonObject seed = new JsonObject();
        seed.add("v/9.0.0/update-cart", JsonParser.parseString(String.format(CART, "\"colis-home\"")));
        TestBackend.get().seed(seed);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        ShippingOptionsActivity screen = Robolectric.buildActivity(ShippingOptionsActivity.class,
                new Intent(CoreApplication.instance, ShippingOptionsActivity.class).putExtra("ARG_SHOPPING_CART_ID", 7701L)).setup().get();

        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        for (int i = 0; i < 100 && shadowOf(screen).getResultCode() != Activity.RESULT_OK; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("colis-home", TestBackend.get().stored("v/9.0.0/update-cart").getAsJsonObject()
                .get("carrier_service_system_id").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1000, 1000);
        assertTrue(((CheckedTextView) screen.recyclerView.findViewHolderForAdapterPosition(0).itemView).isChecked());

        screen.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(LocationPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(41L, picker.getLongExtra("merchant_id", 0));
        assertEquals("relay-41", picker.getStringExtra("carrier_service_system_id"));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("pick_up_location_id", 880L));
        for (int i = 0; i < 100 && !TestBackend.get().stored("v/9.0.0/update-cart").getAsJsonObject().has("pickup_location_id"); i++) {
            Thread.sleep(50);
        }
        JsonObject pickup = TestBackend.get().stored("v/9.0.0/update-cart").getAsJsonObject();
        assertEquals("relay-41", pickup.get("carrier_service_system_id").getAsString());
        assertEquals("880", pickup.get("pickup_location_id").getAsString());
    }
}
