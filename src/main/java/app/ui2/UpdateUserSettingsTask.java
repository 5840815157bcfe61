/*
 * Sends one address setting, together with its country, to the user-settings endpoint and reports
 * the outcome on the UI thread. A 2xx response stores the returned user through AuthManager, also
 * saving the state preference when the key is "state". It then posts a type-0 MerchandizingTask,
 * which sends UserSettingsUpdatedEvent and calls onSuccess. Being offline or an IOException ends
 * in the same task with an error message. A non-2xx response is reported through DispatchRunnable2
 * instead.
 */
package app.ui2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.R;

import app.auth.AuthManager;
import app.dispatch3.DispatchRunnable2;
import app.session.UserSession;
import app.util.ErrorParser;
import app.util.NetworkUtils;

import java.io.IOException;
import retrofit2.Response;

public final class UpdateUserSettingsTask implements Runnable {
    public UpdateUserSettingsTask(FragmentActivity fragmentActivity, CartRepository.CartCallback cartCallback, String key, String value, String country, String state) {
        this.key = key;
        this.value = value;
        this.country = country;
        this.state = state;
        activity = fragmentActivity;
        callback = cartCallback;
    }

    @Override
    public final void run() {
        String key = this.key;
        String value = this.value;
        String country = this.country;
        String state = this.state;
        Activity activity = this.activity;
        CartRepository.CartCallback cartCallback = callback;
        boolean online = NetworkUtils.isOnline();
        ErrorResponse errorResponse = null;
        String message = null;
        boolean success = false;
        if (online) {
            // The request body has the form {"address": {key: value, "country": country}}; for
            // example, key "zip" and value "10001" give {"address": {"zip": "10001", "country":
            // country}}.
            JsonObject jsonObject = new JsonObject();
            JsonObject addressObject = new JsonObject();
            addressObject.addProperty(key, value);
            addressObject.addProperty("country", country);
            jsonObject.add("address", addressObject);
            Response response = null;
            try {
                UserSession.getInstance().getClass();
                SoltatorGoRestInterface restInterface = UserSession.getRestInterface();
                UserSession.getInstance().getClass();
                // An IOException leaves response null, which is reported with a fixed message
                // below.
                response = restInterface.updateUserSettings(UserSession.getUserId(), jsonObject).execute();
            } catch (IOException unused) {
            }
            if (response != null) {
                // An unsuccessful response reports the parsed server message, or response.raw().message() when
                // none parses, and returns without the final callback.
                if (!response.isSuccessful()) {
                    // With no live activity the error is dropped, but the method still returns at
                    // this point.
                    if (activity != null && !activity.isFinishing()) {
                        if (response.errorBody() != null) {
                            errorResponse = ErrorParser.parseError(response);
                        }
                        String errorMessage = errorResponse != null && errorResponse.getError() != null
                                ? errorResponse.getError().getMessage() : response.raw().message();
                        activity.runOnUiThread(new DispatchRunnable2(errorMessage, 15, cartCallback));
                    }
                    return;
                }
                success = true;
                if ("state".equals(key)) {
                    // commit() writes synchronously on this background thread, and the value
                    // stored is the separate state argument, not value.
                    CoreApplication.instance.getWinePreferences().edit().putString("pref_key_state", state).commit();
                }
                AuthManager.saveUser((UserBackend) response.body());
            } else {
                message = "updateUserSettingsResponse is null";
            }
        } else {
            // The offline message is read from activity before any null check, so activity must be
            // non-null here.
            message = activity.getString(R.string.no_internet_connection);
        }
        // success is true only on the 2xx path; there message stays null, and on every other path
        // it holds the reason.
        if (activity != null && !activity.isFinishing()) {
            // The first MerchandizingTask constructor is used here: success selects onSuccess,
            // otherwise onError(message, null) is called.
            activity.runOnUiThread(new MerchandizingTask(success, cartCallback, message));
        }
    }

    public final CartRepository.CartCallback callback;
    public final Activity activity;
    public final String key;
    public final String value;
    public final String country;
    public final String state;
}
