/*
 * Opens OrderSummaryActivity for one cart, passing the cart's id as the ARG_SHOPPING_CART_ID
 * extra.
 */
package app.checkout;

import android.app.Activity;
import android.content.Intent;

import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

/** Starts checkout of a cart from the shop: the cart's order summary. */
public final class MarketFragmentHelper {

    private MarketFragmentHelper() {
    }

    public static void launch(Activity activity, CartBackend cart) {
        // A null activity or cart, or a cart with no id yet, starts nothing, since the summary
        // screen is keyed by that id.
        if (activity == null || cart == null || cart.id == null) {
            return;
        }
        Intent intent = new Intent(activity, OrderSummaryActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cart.id);
        activity.startActivity(intent);
    }
}
