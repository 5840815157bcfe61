package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Shipping;
import com.soltator.restmanager.vivinomodels.CartBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Currency;
import java.util.Date;

import app.ui2.CartRepository;
import app.session.TestBackend;

/** Job C9: a placed order shows its number, empties its cart and refreshes the user's segments; another cart leads to the orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmationTest {

    private static Intent confirmation(long orderCartId, CartBackend cart) {
        PurchaseOrderFull order = new PurchaseOrderFull();
        order.id = 90412L;
        order.created_at = new Date();
        order.currency_code = Currency.getInstance("EUR");
        order.shipping = new Shipping();
        order.shipping.email = "ana@example.org";
        return new Intent(CoreApplication.instance, OrderConfirmationActivity.class)
                .putExtra("purchase_order_full", order)
                .putExtra("ARG_SHOPPING_CART_ID", orderCartId)
                .putExtra("ARG_CART_BACKEND", cart);
    }

    @Test
    public void thePlacedOrderIsShownAndItsCartEmptied() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        CartBackend cart = new CartBackend();
        cart.id = 7301L;
        cart.currency = Currency.getInstance("EUR");
        cart.shipping_country = "de";
        CartRepository.saveCart(cart);

        OrderConfirmationActivity screen = Robolectric.buildActivity(OrderConfirmationActivity.class,
                confirmation(7301L, cart)).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.order_number)).getText().toString().contains("90412"));
        assertNull(CartRepository.getCart(7301L));
        assertEquals(1, WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("queue_user_segments").get().size());

        OrderConfirmationActivity other = Robolectric.buildActivity(OrderConfirmationActivity.class,
                confirmation(7302L, cart)).setup().get();
        assertEquals("com.soltator.marketsection.activities.OrderHistoryActivity",
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}
