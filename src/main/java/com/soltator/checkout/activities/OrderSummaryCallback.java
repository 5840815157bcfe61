/*
 * Handles the response to a place-order request for the order summary screen. A successful
 * response reports success to the listener's activity with null. An HTTP error or a network
 * failure hides the loading view and shows a toast instead.
 */
package com.soltator.checkout.activities;

import com.soltator.CoreApplication;

import okhttp3.ResponseBody;

import app.util.ErrorParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class OrderSummaryCallback implements Callback<ResponseBody> {
    public final IxdaTixOrderSummaryActivity.PlaceOrderListener listener;

    public OrderSummaryCallback(IxdaTixOrderSummaryActivity.PlaceOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful())
            listener.activity.onOrderSuccess(null);
        else {
            listener.activity.hideLoading();
            // The toast text is the message parsed from the error response.
            CoreApplication.showToastMessage(ErrorParser.parseError(response).getError().message);
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable error) {
        listener.activity.hideLoading();
        CoreApplication.showToastMessage(error.getMessage());
    }
}
