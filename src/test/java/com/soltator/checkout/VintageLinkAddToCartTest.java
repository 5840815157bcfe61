package com.soltator.checkout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job M4: a vintage/price link adds one bottle to the cart and opens its order summary; signed out, it asks to sign in. */
@RunWith(RobolectricTestRunner.class)
public class VintageLinkAddToCartTest {

    private static Intent open(String path) throws InterruptedException {
        VCLinkActivity screen = Robolectric.buildActivity(VCLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wineapp.example" + path))).setup().get();
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theLinkedBottleIsAddedForASignedInUserOnly() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/add-item-to-cart\": {\"id\": 7403}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 74L).commit();
        AppDatabase.getUserDao().insertOrReplace(new User(74L));
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(7401L));

        Intent summary = open("/vc/7401/7402");
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(7403L, summary.getLongExtra("ARG_SHOPPING_CART_ID", 0L));
        JsonObject sent = TestBackend.get().stored("v/9.0.0/add-item-to-cart").getAsJsonObject();
        assertEquals(7402L, sent.get("price_id").getAsLong());
        assertEquals(7401L, sent.get("seen_vintage_id").getAsLong());
        assertEquals(1, sent.get("bottle_count").getAsInt());

        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 0L).commit();
        Intent signIn = open("/vc/7401/7402");
        assertEquals("com.soltator.activities.SignInActivity", signIn.getComponent().getClassName());
        assertEquals("/vc/7401/7402", signIn.getData().getPath());
    }
}
