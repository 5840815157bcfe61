package navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soltator.checkout.activities.OrderSummaryActivity;

/** Goes on from a loading screen to the order summary of a cart, closing the loading screen. */
public final class CheckoutNavigator {
    private CheckoutNavigator() {
    }

    /** extras (may be null) are added to the summary's intent. */
    public static void openCheckout(Activity from, long cartId, Bundle extras) {
        Intent intent = new Intent(from, OrderSummaryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("ARG_SHOPPING_CART_ID", cartId);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        from.finish();
    }
}
