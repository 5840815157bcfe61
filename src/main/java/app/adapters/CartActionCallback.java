/*
 * Connects one cart row's ice-pack controls to the shopping-cart screen. The adapter builds one of
 * these per bound cart and keeps that cart. Toggling the ice pack sends the cart to
 * CartOperations.updateIcePack, with a callback that shows and hides the host's loading view and
 * then refreshes the cart. The info click opens IcePackInfoActivity for the cart's id through the
 * host fragment.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.ui2.CartOperations;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.marketsection.ShoppingCartsOverviewFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class CartActionCallback implements CartOperations.CartActionListener {

    /**
     * Cart whose id and state every action here acts on. It is fixed at construction, so a
     * recycled row needs a new instance.
     */
    public final CartBackend backend;

    /**
     * Adapter that supplies the activity and the host listener. The listener is read each time an
     * action runs.
     */
    public final ShoppingCartsAdapter outer;

    public CartActionCallback(ShoppingCartsAdapter shoppingCartsAdapter, CartBackend cartBackend) {
        this.outer = shoppingCartsAdapter;
        this.backend = cartBackend;
    }

    @Override
    public final void onIcePackToggled(boolean z) {
        // Progress and refresh go to the host, which must be a ShoppingCartsOverviewFragment, or
        // the casts throw.
        CartOperations.updateIcePack(this.outer.activity, new CartOperations.CartCallback() {
            @Override
            public final void onCartUpdated(CartBackend cartBackend) {
                ((ShoppingCartsOverviewFragment) CartActionCallback.this.outer.listener).refreshCart(cartBackend);
            }

            @Override
            public final void showProgress() {
                ((ShoppingCartsOverviewFragment) CartActionCallback.this.outer.listener).loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void hideProgress() {
                ((ShoppingCartsOverviewFragment) CartActionCallback.this.outer.listener).loadingView.setVisibility(View.GONE);
            }
        }, this.backend, z, false);
    }

    @Override
    public final void onIcePackInfoClicked() {
        // The host is cast to the fragment so that the result returns to that fragment under
        // request code 1006. A host of any other type makes the cast throw.
        ShoppingCartsAdapter.CartOverviewHost cartOverviewHost = this.outer.listener;
        long j = this.backend.id;
        ShoppingCartsOverviewFragment shoppingCartsOverviewFragment = (ShoppingCartsOverviewFragment) cartOverviewHost;
        Intent intent = new Intent(shoppingCartsOverviewFragment.getActivity(), IcePackInfoActivity.class);
        // Tells the info screen which cart to show, by the cart's id.
        intent.putExtra("ARG_SHOPPING_CART_ID", j);
        shoppingCartsOverviewFragment.startActivityForResult(intent, 1006);
    }
}
