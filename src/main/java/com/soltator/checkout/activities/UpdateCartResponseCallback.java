package com.soltator.checkout.activities;

import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.ui2.CartRepository;
import app.ui2.ErrorDialogHelper;

import utils.ErrorParser;

import z20.a0_2;
import z20.b_2;
import z20.d_2;

/**
 * Finishes the cart update started by UpdateCartCallback. The loader is hidden on every outcome.
 */
public final class UpdateCartResponseCallback implements d_2<CartBackend> {
    public final UpdateCartCallback callback;

    public UpdateCartResponseCallback(UpdateCartCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void d(b_2<CartBackend> call, a0_2<CartBackend> response) {
        callback.activity.loadingContainer.setVisibility(View.GONE);
        if (response.a()) {
            // The saved cart is stored before the address screen opens, so that screen sees the
            // updated cart.
            CartRepository.saveCart(response.b);
            if (callback.openAddress) {
                callback.activity.openAddressScreen(callback.screenName);
            }
        } else {
            // The server message is shown when present, else a generic one. The codes
            // no_shipping_country and no_shipping_state also mark the matching field with that
            // same message.
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            if (errorResponse != null && errorResponse.getError() != null) {
                if (!TextUtils.isEmpty(errorResponse.getError().getMessage())) {
                    ErrorDialogHelper.show(callback.activity, errorResponse.getError().getMessage());
                } else
                    ErrorDialogHelper.show(callback.activity, callback.activity.getString(R.string.cart_update_failed));

                // If country or state is invalid show error in address form.
                if ("no_shipping_country".equals(errorResponse.getError().getCode())) {
                    callback.activity.addressForm.setError("country", errorResponse.getError().getMessage());
                } else if ("no_shipping_state".equals(errorResponse.getError().getCode())) {
                    callback.activity.addressForm.setError("state", errorResponse.getError().getMessage());
                }
            } else ErrorDialogHelper.show(callback.activity, callback.activity.getString(R.string.cart_update_failed));
        }
    }

    @Override
    public final void f(b_2<CartBackend> call, Throwable error) {
        callback.activity.loadingContainer.setVisibility(View.GONE);
        ErrorDialogHelper.show(callback.activity, callback.activity.getString(R.string.cart_update_failed));
    }
}
