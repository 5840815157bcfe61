/*
 * Receives the result of a Twitter disconnect request. A successful response removes the stored
 * user name and any active Twitter session; a failure or an unsuccessful response shows an error.
 * Every path dismisses the progress dialog and finishes the activity.
 */
package settings.account;

import android.app.ProgressDialog;

import com.soltator.settings.ConnectToTwitterActivity;


import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.twitter.sdk.android.core.TwitterCore;

public final class TwitterDisconnectCallback implements Callback<Void> {
    public final ConnectToTwitterActivity activity;
    public final ProgressDialog progressDialog;

    public TwitterDisconnectCallback(ConnectToTwitterActivity connectToTwitterActivity, ProgressDialog progressDialog) {
        this.activity = connectToTwitterActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<Void> apiCall, Throwable th) {
        // A network or conversion failure is handled like an unsuccessful response.
        this.progressDialog.dismiss();
        this.activity.showMessage(this.activity.getString(R.string.error_disconnecting_twitter));
        this.activity.finish();
    }

    @Override
    public final void onResponse(Call<Void> apiCall, final Response<Void> apiResponse) {
        // Only 2xx status codes count as success.
        if (apiResponse.isSuccessful()) {
            // The stored name is removed only after the server confirms, so a failed request keeps
            // it.
            this.activity.prefs.edit().remove("twitter_user_name").apply();
            // Clearing is skipped when there is no active session.
            if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                TwitterCore.getInstance().getSessionManager().clearActiveSession();
            }
            this.activity.showMessage(this.activity.getString(R.string.twitter_disconnected));
            this.progressDialog.dismiss();
            this.activity.finish();
            return;
        }
        this.progressDialog.dismiss();
        this.activity.showMessage(this.activity.getString(R.string.error_disconnecting_twitter));
        this.activity.finish();
    }
}
