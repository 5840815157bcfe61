/*
 * One object serves as both the cart callback and the loading listener and passes each call to the
 * fragment unchanged. It adds no logic of its own, so the fragment's methods decide what each
 * event does.
 */
package callbacks;

import com.soltator.marketsection.ShoppingCartFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.ui2.CartOperations;

/** Hands what the single cart's loader reports on to its screen. */
public final class CartLoaderCallback implements CartOperations.CartCallback, CartOperations.LoadingListener {
    public final ShoppingCartFragment fragment;

    public CartLoaderCallback(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCartLoaded(CartBackend cart) {
        fragment.onCartLoaded(cart);
    }

    @Override
    public void onVintageRemoved(Long vintageId) {
        fragment.onVintageRemoved(vintageId);
    }

    /**
     * Here the loader asks instead of telling, and the fragment's answer is returned as is.
     */
    @Override
    public boolean isCartScreen() {
        return fragment.isCartScreen();
    }

    @Override
    public void showLoading() {
        fragment.showLoading();
    }

    @Override
    public void hideLoading() {
        fragment.hideLoading();
    }
}
