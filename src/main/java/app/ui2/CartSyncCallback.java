/*
 * Keeps the local cart tables in step with the server's cart list and then continues a pending
 * checkout. A successful response with a body wipes every stored cart item and cart in one
 * database transaction, saves each returned cart, and reports the list to
 * CartRepository.onCartsSynced. The listener's cart is then validated against local storage: a
 * valid cart opens checkout, and an invalid one goes to CartRepository.handleInvalidCart. A failed
 * call skips the storage step and runs the same validation on whatever was stored before. An
 * unsuccessful response or a null body returns early, so no navigation happens.
 */
package app.ui2;

import app.callbacks.CartLoadedCallback;
import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import app.database.AppDatabase;
import navigation.CheckoutNavigator;

import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class CartSyncCallback implements Callback<ArrayList<CartBackend>> {

    public final CartRepository.CartsLoadedListener callback;

    public CartSyncCallback(CartRepository.CartsLoadedListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ArrayList<CartBackend>> call, Response<ArrayList<CartBackend>> response) {
        // The early return also skips the listener, so the caller gets no checkout and no
        // invalid-cart handling for a non-2xx reply or an empty body.
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }

        List carts = (List) response.body();
        try {
            AppDatabase.beginTransaction();

            // Items are cleared before their carts. Both deletes share the transaction with the
            // saves below, so the old rows only go away together with the new ones being written.
            AppDatabase.getDaoSession().getCartItemDao().deleteAll();
            AppDatabase.getDaoSession().getCartDao().deleteAll();

            for (CartBackend cartWithDetails : (List<CartBackend>) carts) {
                CartRepository.saveCart(cartWithDetails);
            }
            // This line is reached only when every saveCart returns normally. If one throws,
            // endTransaction in the finally block runs without it being marked successful.
            AppDatabase.setTransactionSuccessful();
        } finally {
            AppDatabase.endTransaction();
        }

        CartRepository.onCartsSynced(response.body());

        if (callback != null) {
            // The listener must be a CartLoadedCallback whose activity is an
            // OrderSummaryIntermediateActivity; any other type makes these casts throw
            // ClassCastException.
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
    public void onFailure(Call<ArrayList<CartBackend>> call, Throwable e) {
        // On failure nothing was refreshed, so validateCart checks the cart rows left from the
        // last successful sync.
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
