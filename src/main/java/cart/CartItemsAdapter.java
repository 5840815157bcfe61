package cart;

import android.app.Activity;

import com.soltator.restmanager.vivinomodels.CartBackend;

/** The items of one cart as a screen shows them; "continue shopping" browses that cart's merchant. */
public class CartItemsAdapter {
    public final Activity activity;
    public final CartBackend cartItem;

    public CartItemsAdapter(Activity activity, CartBackend cartItem) {
        this.activity = activity;
        this.cartItem = cartItem;
    }
}
