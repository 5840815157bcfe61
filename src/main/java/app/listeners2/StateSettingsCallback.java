package app.listeners2;

import java.util.Collections;

import app.ui2.CartRepository;

/**
 * The user's settings took the chosen state: the state is the user's now; the outcome goes to the
 * screen's save listener (LoginCallback), which closes the screen or shows the error.
 */
public final class StateSettingsCallback implements CartRepository.CartCallback {
    public final SelectStateActivity.StateAdapter binder;
    public final String state;

    public StateSettingsCallback(SelectStateActivity.StateAdapter binder, String state) {
        this.binder = binder;
        this.state = state;
    }

    @Override
    public void onSuccess() {
        SelectStateActivity activity = binder.outer;
        activity.userStateUpdated = true;
        new LoginCallback(new ShippingStateActivity.StateSaveListener(activity), activity.source).onSuccess();
    }

    @Override
    public void onError(String message, String extra) {
        SelectStateActivity activity = binder.outer;
        new LoginCallback(new ShippingStateActivity.StateSaveListener(activity), activity.source).onFailure(message, extra, Collections.emptyMap());
    }
}
