/*
 * Handles the reply to an add-to-cart request made from VintageLinkActivity. A successful reply
 * stores the returned cart, opens the order summary for it and records an add-to-cart event from
 * the request body. An unsuccessful reply or a network failure opens the vintage's details screen
 * instead.
 */
package app.checkout.flow;

import android.content.Context;
import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.ui2.CartRepository;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class AddToCartCallback implements Callback<CartBackend> {
    /**
     * The request body that was sent; its seen vintage id, bottle count and price id feed the
     * analytics call.
     */
    public final PostCartBody cartBody;
    public final VintageLinkActivity activity;
    public final Vintage vintage;

    public AddToCartCallback(VintageLinkActivity activity, PostCartBody cartBody, Vintage vintage) {
        this.activity = activity;
        this.cartBody = cartBody;
        this.vintage = vintage;
    }

    @Override
    public final void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        if (response.isSuccessful()) {
            CartBackend cart = response.body();

            // Stored before the summary screen starts, since only the cart's id is passed to it.
            CartRepository.saveCart(cart);

            Intent i2 = new Intent(activity, OrderSummaryActivity.class);
            i2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            i2.putExtra("ARG_SHOPPING_CART_ID", cart.id);
            activity.startActivity(i2);

            CoreApplication.instance.trackAddToCart(cartBody.seen_vintage_id, cartBody.bottle_count, cartBody.price_id);
        } else {
            // The details screen is addressed by class name and receives the vintage id, so the
            // user lands on the vintage whose purchase did not go through.
            Context context = activity;
            long vintageId = vintage.getId();
            Intent intent = new Intent();
            intent.setClassName(context, "com.soltator.activities.VintageDetailsActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("VINTAGE_ID", vintageId);
            context.startActivity(intent);
        }
    }

    @Override
    public final void onFailure(Call<CartBackend> call, Throwable t) {
        Context context = activity;
        long vintageId = vintage.getId();
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.VintageDetailsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("VINTAGE_ID", vintageId);
        context.startActivity(intent);
    }
}
