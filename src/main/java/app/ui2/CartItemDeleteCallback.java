package app.ui2;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to removing a cart item: the cart without the item is stored and handed to the
 * host, whose progress (started by onRemoveStarted) ends here.
 */
public final class CartItemDeleteCallback implements Callback<CartBackend> {
    public final FragmentActivity activity;
    public final CartOperations.CartCallback listener;
    // True for the plain remove button, false for "move to wishlist" (its wishlisting is done
    // by the dialog before the request)
    public final boolean removeOnly;

    public CartItemDeleteCallback(FragmentActivity activity, CartOperations.CartCallback listener, boolean removeOnly) {
        this.activity = activity;
        this.listener = listener;
        this.removeOnly = removeOnly;
    }

    @Override
    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        listener.hideProgress();
        if (response.isSuccessful() && response.body() != null) {
            CartRepository.saveCart(response.body());
            listener.onCartUpdated(response.body());
        } else {
            CartOperations.showDeleteError(activity);
        }
    }

    @Override
    public void onFailure(Call<CartBackend> call, Throwable t) {
        listener.hideProgress();
        CartOperations.showDeleteError(activity);
    }
}
