package com.soltator.checkout.activities;

import com.soltator.CoreApplication;

import kx.g0_2;

import utils.ErrorParser;

import z20.a0_2;
import z20.b_2;
import z20.d_2;

/**
 * Handles the place-order response. On success onOrderSuccess gets null and the loading state is
 * left to it; on an error response or failure, loading is hidden and a toast shows the message.
 */
public final class OrderSummaryCallback implements d_2<g0_2> {
    public final IxdaTixOrderSummaryActivity.PlaceOrderListener listener;

    public OrderSummaryCallback(IxdaTixOrderSummaryActivity.PlaceOrderListener listener) {
        this.listener = listener;
    }

    @Override
    public final void d(b_2<g0_2> call, a0_2<g0_2> response) {
        if (response.a())
            listener.activity.onOrderSuccess(null);
        else {
            listener.activity.hideLoading();
            CoreApplication.showToastMessage(ErrorParser.parseError(response).getError().message);
        }
    }

    @Override
    public final void f(b_2<g0_2> call, Throwable error) {
        listener.activity.hideLoading();
        CoreApplication.showToastMessage(error.getMessage());
    }
}
