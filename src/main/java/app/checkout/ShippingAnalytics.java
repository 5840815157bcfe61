/*
 * Builds one flat key, value list for Analytics.track. When a cart is given, its id, merchant id,
 * bottle count and currency come first, followed by the caller's properties in their order.
 */
package app.checkout;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;

/**
 * Tracks a checkout event with the cart's id, merchant and totals ahead of the caller's own
 * key, value pairs.
 */
public final class ShippingAnalytics {

    private ShippingAnalytics() {
    }

    public static void track(CartBackend cart, Analytics.AnalyticsEvent event, Object... properties) {
        List<Serializable> all = new ArrayList<>();
        if (cart != null) {
            all.add("Cart ID");
            all.add(cart.id);
            all.add("Merchant ID");
            all.add(cart.merchant_id);
            all.add("Bottle count");
            all.add(cart.total_bottle_count);
            all.add("Currency");
            all.add(cart.currency != null ? String.valueOf(cart.currency) : null);
        }
        for (Object property : properties) {
            // Serializable values and nulls go in as they are, and anything else goes in as its
            // String.valueOf text. For example, properties ("Step", 2) are appended as "Step", 2
            // unchanged.
            all.add(property instanceof Serializable || property == null ? (Serializable) property : String.valueOf(property));
        }
        Analytics.getInstance().track(event, all.toArray(new Serializable[0]));
    }
}
