/*
 * Handles the reply to the request that links a Google account and notifies the given dispatcher
 * whatever the outcome. On success, a helper is called with the google_connect_done key. An HTTP
 * error is logged and shown as a toast with the server's error message, or with a generic error
 * text when none can be parsed. A network failure is only logged before the same notification.
 */
package app.ui2;

import android.util.Log;

import app.util.ErrorParser;
import app.listeners2.CallbackDispatcher;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class SocialConnectCallback implements Callback<Void> {
    /**
     * Typed as the listener interface but cast back to CallbackDispatcher when notified. It may be
     * null, in which case nobody is notified.
     */
    public final SocialConnector.Listener listener;

    public SocialConnectCallback(CallbackDispatcher listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
        int none = SocialConnector.NONE;
        apiResponse.isSuccessful();
        if (apiResponse.isSuccessful()) {
            android.support.v4.media.a_2.m(CoreApplication.instance, "google_connect_done", true);
        } else {
            Log.w("z0", android.support.v4.media.e_2.j("message: ").append(apiResponse.raw().message()).toString());
            ErrorResponse response = ErrorParser.parseErrorResponse(apiResponse);
            // Falls back to the generic string when the error body is missing or has no error
            // object.
            CoreApplication.showToastMessage(response != null && response.getError() != null ? response.getError().getMessage() : CoreApplication.instance.getString(R.string.oops_error));
        }
        SocialConnector.Listener listener = this.listener;
        // Runs after either branch, so saveGmailToken is called on success and on HTTP errors
        // alike.
        if (listener != null) {
            ((CallbackDispatcher) listener).saveGmailToken();
        }
    }

    @Override
    public final void onFailure(Call<Void> apiCall, Throwable throwable) {
        int none = SocialConnector.NONE;
        Log.e("z0", "connectToSocialNetwork failure");
        SocialConnector.Listener listener = this.listener;
        // A failure also reaches saveGmailToken, so the dispatcher goes on regardless of the
        // outcome.
        if (listener != null) {
            ((CallbackDispatcher) listener).saveGmailToken();
        }
    }
}
