/*
 * Opens the shopping cart screen for one cart on click, passing the cart's id under
 * ARG_SHOPPING_CART_ID.
 */
package app.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class ShoppingCartClickListener implements View.OnClickListener {

	public final CartHost cartHost;

	public final CartBackend shoppingCart;

	public ShoppingCartClickListener(CartHost activity,
									 CartBackend shcart) {
		this.cartHost = activity;
		this.shoppingCart = shcart;
	}

	@Override
	public final void onClick(View v) {
		// The context is fetched from the host's owner at click time, not stored, both to build
		// the intent and to start it.
		Intent intent = new Intent(this.cartHost.owner.requireContext(), ShoppingCartActivity.class);
		intent.putExtra("ARG_SHOPPING_CART_ID", shoppingCart.id);
		this.cartHost.owner.requireContext().startActivity(intent);
	}

}
