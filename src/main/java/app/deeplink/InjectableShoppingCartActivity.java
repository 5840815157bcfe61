package app.deeplink;

import com.soltator.marketsection.activities.ShoppingCartActivity;

public abstract class InjectableShoppingCartActivity extends ShoppingCartActivity2 {
    public boolean injected = false;

    /**
     * Registered in the constructor so fields are injected before onCreate.
     */
    public InjectableShoppingCartActivity() {
        addOnContextAvailableListener(new ShoppingCartContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag keeps injection to once per instance, even if inject() is called again.
        if (!this.injected) {
            this.injected = true;
            ((ShoppingCartInjector) generatedComponent()).inject((ShoppingCartActivity) this);
            // The screen's own REST field, which the component does not fill: the app's interface
            api = restService;
        }
    }
}
