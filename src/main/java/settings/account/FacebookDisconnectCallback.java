/*
 * Receives the result of a Facebook disconnect request. A successful response clears the stored
 * Facebook session and confirms it; a failure or an unsuccessful response shows an error. Every
 * path dismisses the progress dialog and finishes the activity, so the screen closes after one
 * callback.
 */
package settings.account;

import android.app.ProgressDialog;

import com.soltator.settings.ConnectToFacebookActivity;

import app.listeners2.BaseNavigationActivity;

import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class FacebookDisconnectCallback implements Callback<Void> {
    public final ConnectToFacebookActivity activity;
    public final ProgressDialog progressDialog;

    public FacebookDisconnectCallback(ConnectToFacebookActivity connectToFacebookActivity, ProgressDialog progressDialog) {
        this.activity = connectToFacebookActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onFailure(Call<Void> apiCall, Throwable th) {
        // A network or conversion failure is handled like an unsuccessful response.
        this.progressDialog.dismiss();
        this.activity.showMessage(this.activity.getString(R.string.error_disconnecting_facebook));
        this.activity.finish();
    }

    @Override
    public final void onResponse(Call<Void> apiCall, final Response<Void> apiResponse) {
        // Only 2xx status codes count as success; other codes fall through to the error path.
        if (apiResponse.isSuccessful()) {
            // The local session is cleared only after the server confirms, so a failed request
            // leaves it in place.
            BaseNavigationActivity.clearFacebookSession(this.activity.prefs);
            this.activity.showMessage(this.activity.getString(R.string.facebook_disconnected));
            this.progressDialog.dismiss();
            this.activity.finish();
            return;
        }
        this.progressDialog.dismiss();
        this.activity.showMessage(this.activity.getString(R.string.error_disconnecting_facebook));
        this.activity.finish();
    }
}
