/*
 * Handles the result of the cart update sent by UpdateCartCallback. The loading view is hidden on
 * every outcome. A successful cart is saved through CartRepository, and when openAddress was
 * requested the billing screen is opened through the activity. Errors are shown in a dialog, and
 * two error codes also mark the country or state field in the address form.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.ui2.CartRepository;
import app.ui2.ErrorDialogHelper;

import app.util.ErrorParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class UpdateCartResponseCallback implements Callback<CartBackend> {
    public final UpdateCartCallback callback;

    public UpdateCartResponseCallback(UpdateCartCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
        callback.activity.loadingContainer.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // The saved cart is the server's updated copy, so later address checks compare against
            // it.
            CartRepository.saveCart(response.body());
            if (callback.openAddress) {
                callback.activity.openAddressScreen(callback.screenName);
            }
        } else {
            // The dialog shows the server's message when it has one, and the generic cart-update
            // text when the message is empty or the error cannot be parsed.
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            if (errorResponse != null && errorResponse.getError() != null) {
                if (!TextUtils.isEmpty(errorResponse.getError().getMessage())) {
                    ErrorDialogHelper.showError(callback.activity, errorResponse.getError().getMessage());
                } else
                    ErrorDialogHelper.showError(callback.activity, callback.activity.getString(R.string.cart_update_failed));

                // If country or state is invalid show error in address form.
                if ("no_shipping_country".equals(errorResponse.getError().getCode())) {
                    // The field error shows the server's message even when that message is empty
                    // and the dialog fell back to the generic text.
                    callback.activity.addressForm.setError("country", errorResponse.getError().getMessage());
                } else if ("no_shipping_state".equals(errorResponse.getError().getCode())) {
                    callback.activity.addressForm.setError("state", errorResponse.getError().getMessage());
                }
            } else ErrorDialogHelper.showError(callback.activity, callback.activity.getString(R.string.cart_update_failed));
        }
    }

    @Override
    public final void onFailure(Call<CartBackend> call, Throwable error) {
        callback.activity.loadingContainer.setVisibility(View.GONE);
        ErrorDialogHelper.showError(callback.activity, callback.activity.getString(R.string.cart_update_failed));
    }
}
