package checkout;

import android.content.Intent;

import com.soltator.MyApplication;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.ui2.BandSource;

/** The upselling screen's way on: checkout of the cart it offered more wines for. */
public final class UpsellActions {

    private UpsellActions() {
    }

    /** Opens the cart's order summary; the source names where the cart flow began. */
    public static void proceed(CartBackend cartData, BandSource navigationSource) {
        if (cartData == null) {
            return;
        }
        Intent intent = new Intent(MyApplication.instance, OrderSummaryActivity.class);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartData.id);
        intent.putExtra("FROM_SCREEN", navigationSource);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.instance.startActivity(intent);
    }
}
