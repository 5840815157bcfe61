package app.listeners2;

import android.app.Activity;
import android.widget.Toast;

import app.ui2.CartRepository;

/**
 * The user's settings took the chosen state: it is kept as the user's and the picker closes; a
 * failure is shown and the picker stays.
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
        activity.runOnUiThread(() -> {
            activity.preferences.edit().putString("pref_key_state", state).apply();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }

    @Override
    public void onError(String message, String extra) {
        SelectStateActivity activity = binder.outer;
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
    }
}
