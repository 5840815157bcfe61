/*
 * Handles the response to the subscription update sent after a successful payment setup. A
 * successful response recreates the activity so its data reloads; any other response shows the
 * server's parsed error message and logs the HTTP status code.
 */
package com.soltator.marketsection.activities;

import android.util.Log;

import com.soltator.CoreApplication;

import okhttp3.ResponseBody;

import app.util.ErrorParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class SubscriptionUpdateCallback implements Callback<ResponseBody> {

    public final IxdaTixSubscriptionManagementActivity2 activity;

    public SubscriptionUpdateCallback(IxdaTixSubscriptionManagementActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            activity.recreate();

        } else {
            CoreApplication.showToastMessage(ErrorParser.parseError(response).getError().message);
            Log.e(IxdaTixSubscriptionManagementActivity2.CLASS_NAME, "Error: " + response.raw().code());
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {}
}
