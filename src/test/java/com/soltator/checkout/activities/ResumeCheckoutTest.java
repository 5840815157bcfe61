package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltator.marketsection.activities.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.session.AppRun;
import app.session.CartRun;
import soltator.web.app.R;

/**
 * Job C10: a cart's checkout loads the user's carts again and goes on to the order summary of a
 * cart that can still be checked out; a cart gone on the server meanwhile leads back to the carts,
 * and its own screen closes when the user comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeCheckoutTest {
    private static final String CARTS = "{\"v/9.0.0/get-carts\": [%s], \"v/9.0.0/get-address-format?country_code=de\": {\"ship_to\": {}}}";
    private static final String CART = "{\"id\": 7411, \"merchant_id\": 41, \"valid\": true, \"currency\": \"EUR\", \"shipping_country\": \"de\","
            + " \"total_amount\": 30, \"items\": [{\"id\": 1, \"bottle_count\": 1, \"price\": 30, \"vintage\": {\"name\": \"Grauburgunder\"}}],"
            + " \"merchant\": {\"name\": \"Weingut Elf\"}}";
    private static final String LINK = "https://www.wineapp.example/carts/7411";

    // The cart screen's checkout, tapped once the server answers with the given carts; the checkout covers the cart screen
    private static Activity checkout(Activity cart, String carts) {
        assertTrue(AppRun.await(() -> cart.findViewById(R.id.checkout) != null && cart.findViewById(R.id.checkout).isShown()));
        CartRun.seed(String.format(CARTS, carts));
        AppRun.click(cart, R.id.checkout);
        AppRun.cover(cart, true);
        return AppRun.follow(cart, OrderSummaryIntermediateActivity.class);
    }

    @Test
    public void aValidCartGoesToItsOrderSummaryAndAGoneOneBackToTheCarts() {
        CartRun.seed(String.format(CARTS, CART));
        AppRun.signIn(7401, "resume7401@example.com");

        OrderSummaryActivity summary = AppRun.follow(checkout(CartRun.openLink(LINK), CART), OrderSummaryActivity.class);
        assertEquals(7411L, summary.cartId);

        Activity gone = CartRun.openLink(LINK);
        Activity carts = AppRun.follow(checkout(gone, ""), ShoppingCartActivity.class);
        assertFalse(carts.getIntent().hasExtra("ARG_SHOPPING_CART_ID"));
        assertEquals(carts.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // Back from the carts, the gone cart's own screen closes
        carts.finish();
        AppRun.cover(gone, false);
        assertTrue(gone.isFinishing());
    }
}
