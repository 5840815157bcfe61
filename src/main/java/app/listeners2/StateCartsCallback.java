package app.listeners2;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Map;

import app.ui2.CartRepository;

/**
 * The carts were moved to the chosen state (a new country's): the state is kept as the user's;
 * the outcome goes to the screen's save listener (LoginCallback), which closes the screen or
 * shows why a cart can't ship there.
 */
public final class StateCartsCallback implements CartRepository.CartsCallback {
    public final SelectStateActivity.StateAdapter binder;
    public final String state;

    public StateCartsCallback(SelectStateActivity.StateAdapter binder, String state) {
        this.binder = binder;
        this.state = state;
    }

    @Override
    public void onCartsUpdated(boolean success, Map<Long, CartBackend> updatedCarts, String reason, String errorMessage) {
        SelectStateActivity activity = binder.outer;
        LoginCallback saved = new LoginCallback(new ShippingStateActivity.StateSaveListener(activity), activity.source);
        if (success) {
            activity.preferences.edit().putString("pref_key_state", state).apply();
            saved.onSuccess();
        } else {
            saved.onFailure(reason, errorMessage, updatedCarts);
        }
    }
}
