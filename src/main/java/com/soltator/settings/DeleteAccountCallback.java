/*
 * Handles the server's reply to the account-deletion request. A successful HTTP response deletes
 * the saved sign-in credential when both the Google API client and the credential are present,
 * then restarts the activity on the confirmation step. An unsuccessful response or a transport
 * failure restarts it on the error step with a generic retry message.
 */
package com.soltator.settings;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.Credential;

import app.ui2.DeleteAccountPresenter;


import soltator.web.app.R;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.auth.api.Auth;

public final class DeleteAccountCallback implements Callback<Void> {

    /**
     * Supplies the presenter that holds the API client and credential, and the restartWithStep
     * method that moves to the next screen.
     */
    public final DeleteAccountActivity activity;

    public DeleteAccountCallback(@NonNull DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<Void> apiCall, @NonNull Response<Void> apiResponse) {
        if (apiResponse.isSuccessful()) {
            DeleteAccountPresenter deletePresenter = activity.deletePresenter;
            GoogleApiClient googleApiClient = deletePresenter.googleApiClient;
            // Credential removal is skipped when either the client or the credential is null, but
            // the confirmation step is shown either way.
            if (googleApiClient != null) {
                Credential credential = deletePresenter.credential;
                if (credential != null) {
                    Auth.CredentialsApi.delete(googleApiClient, credential);
                }
            }
            activity.restartWithStep(DeleteAccountActivity.DeleteAccountStep.SHOW_ACCOUNT_DELETED_CONFIRMATION, null);
        } else {
            // A non-2xx response is handled exactly like the network failure in onFailure.
            activity.restartWithStep(DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE, activity.getString(R.string.something_went_wrong_please_try_again_later));
        }
    }

    @Override
    public void onFailure(@NonNull Call<Void> apiCall, @NonNull Throwable t) {
        activity.restartWithStep(DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE, activity.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
