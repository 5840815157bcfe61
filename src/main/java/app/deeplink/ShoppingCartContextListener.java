package app.deeplink;

import android.content.Context;

/**
 * Calls the host's one-time injection once a context becomes available.
 */
public final class ShoppingCartContextListener implements d.b_2 {
    public final InjectableShoppingCartActivity host;

    public ShoppingCartContextListener(InjectableShoppingCartActivity injectableShoppingCartActivity) {
        this.host = injectableShoppingCartActivity;
    }

    @Override
    public final void a(Context context) {
        this.host.inject();
    }
}
