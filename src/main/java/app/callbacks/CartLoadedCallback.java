package app.callbacks;

import android.app.Activity;

import app.ui2.CartRepository;

/**
 * Waits for the carts to be fetched again, then continues the given cart's checkout from the
 * activity (CartSyncCallback reads both).
 */
public final class CartLoadedCallback implements CartRepository.CartsLoadedListener {
    public final long cartId;
    public final Activity activity;

    public CartLoadedCallback(long cartId, Activity activity) {
        this.cartId = cartId;
        this.activity = activity;
    }
}
