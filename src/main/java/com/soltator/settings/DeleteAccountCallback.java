package com.soltator.settings;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.credentials.Credential;

import app.ui2.DeleteAccountPresenter;

import v7.e_2;

import soltator.web.app.R;

import z20.ApiCallback;
import z20.ApiCall;
import z20.ApiResponse;

/**
 * Maps the account deletion result to a step of DeleteAccountActivity by restarting the activity
 * at that step.
 */
public final class DeleteAccountCallback implements ApiCallback<Void> {

    public final DeleteAccountActivity activity;

    public DeleteAccountCallback(@NonNull DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull ApiCall<Void> apiCall, @NonNull ApiResponse<Void> apiResponse) {
        if (apiResponse.isSuccessful()) {
            DeleteAccountPresenter deletePresenter = activity.deletePresenter;
            e_2 googleApiClient = deletePresenter.googleApiClient;
            // After a successful deletion, the presenter's saved Credential is also deleted, but
            // only when both the client and the credential exist.
            if (googleApiClient != null) {
                Credential credential = deletePresenter.credential;
                if (credential != null) {
                    l7.a_2.c.delete(googleApiClient, credential);
                }
            }
            activity.restartWithStep(DeleteAccountActivity.DeleteAccountStep.SHOW_ACCOUNT_DELETED_CONFIRMATION, null);
        } else {
            activity.restartWithStep(DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE, activity.getString(R.string.something_went_wrong_please_try_again_later));
        }
    }

    @Override
    public void onFailure(@NonNull ApiCall<Void> apiCall, @NonNull Throwable t) {
        activity.restartWithStep(DeleteAccountActivity.DeleteAccountStep.SHOW_ERROR_MESSAGE, activity.getString(R.string.something_went_wrong_please_try_again_later));
    }
}
