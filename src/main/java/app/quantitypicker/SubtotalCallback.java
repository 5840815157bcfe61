/*
 * Retrofit callback for an asynchronous subtotal request: a success posts the body to
 * subtotalLiveData, an error response posts its error body to subtotalError, and every path,
 * including a failed call, ends by setting subtotalStatus.
 */
package app.quantitypicker;

import com.soltator.jsonModels.Subtotal;
import com.soltator.viewmodels.QuantityPickerViewModel;

import app.userlist.LoadState;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class SubtotalCallback implements Callback<Subtotal> {
    public final QuantityPickerViewModel viewModel;

    public SubtotalCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<Subtotal> call, Response<Subtotal> response) {
        if (response.isSuccessful()) {
            viewModel.subtotalLiveData.postValue(response.body());
            viewModel.subtotalStatus.postValue(LoadState.SUCCESSFUL);
        } else {
            viewModel.subtotalError.postValue(response.errorBody());
            viewModel.subtotalStatus.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<Subtotal> call, Throwable t) {
        // Only FAILED is posted here, so subtotalError keeps whatever value it held before.
        viewModel.subtotalStatus.postValue(LoadState.FAILED);
    }
}
