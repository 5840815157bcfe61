package app.quantitypicker;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.viewmodels.QuantityPickerViewModel;

import app.userlist.LoadState;

import z20.a0_2;
import z20.b_2;
import z20.d_2;

/**
 * Only the prices and a status are kept. Any failure, whether a response or a throwable, is
 * reduced to FAILED without error details.
 */
public final class MerchantPricesCallback implements d_2<MerchantCheckoutPricesAndAvailability> {
    public final QuantityPickerViewModel viewModel;

    public MerchantPricesCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void d(b_2<MerchantCheckoutPricesAndAvailability> call, a0_2<MerchantCheckoutPricesAndAvailability> response) {
        if (response.a()) {
            viewModel.merchantPrices.postValue(response.b);
            viewModel.merchantPricesStatus.postValue(LoadState.SUCCESSFUL);
        } else {
            // On failure merchantPrices is left untouched, so an earlier price list stays visible.
            viewModel.merchantPricesStatus.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void f(b_2<MerchantCheckoutPricesAndAvailability> call, Throwable t) {
        viewModel.merchantPricesStatus.postValue(LoadState.FAILED);
    }
}
