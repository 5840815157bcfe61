package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;

/** Job C10: a cart id from a link loads the user's carts, then checks out a valid cart or returns to the carts. */
@RunWith(RobolectricTestRunner.class)
public class ResumeCheckoutTest {

    private static Intent resume(long cartId) throws InterruptedException {
        Intent link = new Intent(CoreApplication.instance, OrderSummaryIntermediateActivity.class)
                .putExtra("ARG_SHOPPING_CART_ID", cartId);
        Activity screen = Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, link).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aValidCartGoesToCheckoutAndAnInvalidOneBackToTheCarts() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-carts\": ["
                + "{\"id\": 7401, \"valid\": true}, {\"id\": 7402, \"valid\": false}]}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        Intent checkout = resume(7401L);
        assertEquals(OrderSummaryActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(7401L, checkout.getLongExtra("ARG_SHOPPING_CART_ID", 0));
        assertEquals("com.soltator.marketsection.activities.ShoppingCartActivity",
                resume(7402L).getComponent().getClassName());
    }
}
