package app.deeplink;

import com.soltator.marketsection.activities.ShoppingCartActivity;

/**
 * Contract that fills the dependencies of a shopping cart activity.
 */
public interface ShoppingCartInjector {
    void inject(ShoppingCartActivity shoppingCartActivity);
}
