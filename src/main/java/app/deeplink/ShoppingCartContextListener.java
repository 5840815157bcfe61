/*
 * Calls inject() on its InjectableShoppingCartActivity host once the activity's context is
 * available; the host registers this listener in its constructor.
 */
package app.deeplink;

import android.content.Context;

public final class ShoppingCartContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableShoppingCartActivity host;

    public ShoppingCartContextListener(InjectableShoppingCartActivity injectableShoppingCartActivity) {
        this.host = injectableShoppingCartActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.host.inject();
    }
}
