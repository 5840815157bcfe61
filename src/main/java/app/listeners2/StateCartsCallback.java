package app.listeners2;

import android.app.Activity;
import android.widget.Toast;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Map;

import app.ui2.CartRepository;

/**
 * The carts were moved to the chosen state (a new country's): the state is kept as the user's and
 * the picker closes; a failure is shown and the picker stays.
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
        activity.runOnUiThread(() -> {
            if (success) {
                activity.preferences.edit().putString("pref_key_state", state).apply();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast.makeText(activity, errorMessage != null ? errorMessage : reason, Toast.LENGTH_LONG).show();
            }
        });
    }
}
