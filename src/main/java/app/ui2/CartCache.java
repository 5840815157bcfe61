package app.ui2;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;

/** The session's carts: the same list CartRepository keeps. */
public final class CartCache {
    public static final ArrayList<CartBackend> carts = CartRepository.carts;

    private CartCache() {
    }
}
