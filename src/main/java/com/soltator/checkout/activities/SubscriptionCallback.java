package com.soltator.checkout.activities;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of subscribing to the wine club after the payment setup: success closes the order
 * summary; an error hides the progress and shows the message.
 */
public final class SubscriptionCallback implements Callback<IxdaTixSubscriptionInfo> {
    public final IxdaTixOrderSummaryActivity.OrderSummaryCallback callback;

    public SubscriptionCallback(IxdaTixOrderSummaryActivity.OrderSummaryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<IxdaTixSubscriptionInfo> call, Response<IxdaTixSubscriptionInfo> response) {
        if (response.isSuccessful()) {
            callback.activity.onOrderSuccess(response.body());
        } else {
            callback.activity.hideLoading();
            CoreApplication.showToastMessage(response.message());
        }
    }

    @Override
    public void onFailure(Call<IxdaTixSubscriptionInfo> call, Throwable t) {
        callback.activity.hideLoading();
        CoreApplication.showToastMessage(t.getMessage());
    }
}
