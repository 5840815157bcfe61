/*
 * Handles the reply to a cart update request. On a successful response that has a body, it gives
 * the new cart to the cart callback and then refreshes the promo section's coupon views. In every
 * outcome, including network failure, it hides the progress indicator.
 */
package app.checkout;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.CartBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.ui2.CartOperations;

public final class CartUpdateCallback implements Callback<CartBackend> {
	public final PromoCodeSection section;
	public final CartOperations.CartCallback callback;

	public CartUpdateCallback(PromoCodeSection promoCodeSection, CartOperations.CartCallback cartCallback) {
		this.section = promoCodeSection;
		this.callback = cartCallback;
	}

	@Override
	public final void onResponse(final Call<CartBackend> apiCall, final Response<CartBackend> apiResponse) {
		final CartBackend cart = apiResponse.body();
		// A success status with an empty body is handled like an error: nothing is updated, but
		// progress is still hidden below.
		if (apiResponse.isSuccessful() && cart != null) {
			this.callback.onCartUpdated(cart);
			this.section.updateCouponViews(cart);
		}
		this.callback.hideProgress();
	}

	@Override
	public final void onFailure(final Call<CartBackend> apiCall, final Throwable t) {
		Log.e("s", "onFailure");
		this.callback.hideProgress();
	}
}
