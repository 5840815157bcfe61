package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import api.ApiConfig;
import app.ui2.CartRepository;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job M10: after an add to cart the upsell shows the cart and leads to checkout; leaving warns once. */
@RunWith(RobolectricTestRunner.class)
public class UpsellingTest {

    @Test
    public void theCartLeadsToCheckoutAndLeavingWarnsOnce() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-address-format\": {\"ship_to\": {\"zip\": \"75001\"}}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        CartRepository.saveCart(ApiConfig.gson.fromJson("{\"id\": 7501, \"merchant_id\": 7502, \"shipping_country\": \"fr\","
                + " \"merchant\": {\"name\": \"Cave Sept\"}, \"items\": []}", CartBackend.class));
        UpsellingActivity.warningShown = false;
        UpsellingActivity screen = Robolectric.buildActivity(UpsellingActivity.class,
                new Intent().putExtra("ARG_SHOPPING_CART_ID", 7501L)).setup().get();
        for (int i = 0; i < 100 && screen.upsellingFragment == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();

        screen.upsellingFragment.getView().findViewById(R.id.checkout).performClick();
        Intent checkout = shadowOf(CoreApplication.instance).getNextStartedActivity();
        assertEquals(OrderSummaryActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(7501L, checkout.getLongExtra("ARG_SHOPPING_CART_ID", 0L));

        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString().contains("Cave Sept"));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
