package shipping;

import android.app.Activity;

/** Opens the shipping options of a cart from a screen; the click sends request code 564. */
public class ShippingOptionsLauncher {
    public final Activity activity;
    public final long cartId;

    public ShippingOptionsLauncher(Activity activity, long cartId) {
        this.activity = activity;
        this.cartId = cartId;
    }
}
