package app.ui2;

import app.callbacks.CartLoadedCallback;
import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import database.AppDatabase;
import navigation.CheckoutNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces all locally stored carts with the server's list, then sends the user to checkout or to
 * invalid-cart handling.
 */
public final class CartSyncCallback implements z20.d_2<ArrayList<CartBackend>> {

    public final CartRepository.CartsLoadedListener callback;

    public CartSyncCallback(CartLoadedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void d(z20.b_2<ArrayList<CartBackend>> call, z20.a0_2<ArrayList<CartBackend>> response) {
        // On an unsuccessful response or an empty body, nothing is stored and the callback is not
        // run.
        if (!response.a() || response.b == null) {
            return;
        }

        List carts = (List) response.b;
        try {
            // Delete and re-insert share one transaction. The transaction is marked successful
            // only after every cart is saved, so a failure while saving never marks it successful.
            AppDatabase.beginTransaction();

            AppDatabase.getDaoSession().getCartItemDao().deleteAll();
            AppDatabase.getDaoSession().getCartDao().deleteAll();

            for (CartBackend cartWithDetails : (List<CartBackend>) carts) {
                CartRepository.saveCart(cartWithDetails);
            }
            AppDatabase.setTransactionSuccessful();
        } finally {
            AppDatabase.endTransaction();
        }

        // Runs only after the transaction has ended.
        CartRepository.onCartsSynced(response.b);

        if (callback != null) {
            // The callback must be a CartLoadedCallback whose activity is an
            // OrderSummaryIntermediateActivity.
            CartLoadedCallback loadedCallback = (CartLoadedCallback) callback;
            OrderSummaryIntermediateActivity activity = (OrderSummaryIntermediateActivity) loadedCallback.activity;
            long cartId = loadedCallback.cartId;
            if (CartRepository.validateCart(cartId).valid) {
                CheckoutNavigator.openCheckout(activity, cartId, null);
            } else {
                CartRepository.handleInvalidCart(activity);
            }
        }
    }

    @Override
    public void f(z20.b_2<ArrayList<CartBackend>> call, Throwable e) {
        if (callback != null) {
            CartLoadedCallback loadedCallback = (CartLoadedCallback) callback;
            OrderSummaryIntermediateActivity activity = (OrderSummaryIntermediateActivity) loadedCallback.activity;
            long cartId = loadedCallback.cartId;
            if (CartRepository.validateCart(cartId).valid) {
                CheckoutNavigator.openCheckout(activity, cartId, null);
            } else {
                CartRepository.handleInvalidCart(activity);
            }
        }
    }
}
