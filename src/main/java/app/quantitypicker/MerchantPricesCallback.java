/*
 * Retrofit callback that stores merchant checkout prices and availability in the view model and
 * sets merchantPricesStatus to SUCCESSFUL, or to FAILED on an error response or a failed call.
 */
package app.quantitypicker;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.viewmodels.QuantityPickerViewModel;

import app.userlist.LoadState;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class MerchantPricesCallback implements Callback<MerchantCheckoutPricesAndAvailability> {
    public final QuantityPickerViewModel viewModel;

    public MerchantPricesCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<MerchantCheckoutPricesAndAvailability> call, Response<MerchantCheckoutPricesAndAvailability> response) {
        if (response.isSuccessful()) {
            // A successful response can still have a null body, and it is posted as is, so
            // observers may see null with status SUCCESSFUL.
            viewModel.merchantPrices.postValue(response.body());
            viewModel.merchantPricesStatus.postValue(LoadState.SUCCESSFUL);
        } else {
            // No error body is kept for this request, so only the status shows that it failed.
            viewModel.merchantPricesStatus.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void onFailure(Call<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
        viewModel.merchantPricesStatus.postValue(LoadState.FAILED);
    }
}
