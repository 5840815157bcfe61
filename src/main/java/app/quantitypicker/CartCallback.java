/*
 * Retrofit callback that publishes a cart request's result to the quantity picker view model: a
 * success puts the body in cart, an error response puts its raw error body in cartError, and
 * cartStatus always ends as SUCCESSFUL or FAILED.
 */
package app.quantitypicker;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.viewmodels.QuantityPickerViewModel;

import app.userlist.LoadState;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class CartCallback implements Callback<CartBackend> {
    public final QuantityPickerViewModel viewModel;

    public CartCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(final Call<CartBackend> call, Response<CartBackend> response) {
        if (response.isSuccessful()) {
            viewModel.cart.postValue(response.body());
            viewModel.cartStatus.postValue(LoadState.SUCCESSFUL);
        } else {
            viewModel.cartError.postValue(response.errorBody());
            viewModel.cartStatus.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(final Call<CartBackend> call, Throwable t) {
        // A failed call has no server error body, so null is posted and cartError does not keep an
        // earlier body.
        viewModel.cartError.postValue(null);
        viewModel.cartStatus.postValue(LoadState.FAILED);
    }
}
