package app.quantitypicker;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.viewmodels.QuantityPickerViewModel;

import app.userlist.LoadState;

import z20.a0_2;
import z20.b_2;
import z20.d_2;

public final class CartCallback implements d_2<CartBackend> {
    public final QuantityPickerViewModel viewModel;

    public CartCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void d(final b_2<CartBackend> call, a0_2<CartBackend> response) {
        if (response.a()) {
            viewModel.cart.postValue(response.b);
            viewModel.cartStatus.postValue(LoadState.SUCCESSFUL);
        } else {
            viewModel.cartError.postValue(response.c);
            viewModel.cartStatus.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void f(final b_2<CartBackend> call, Throwable t) {
        // The error is reset to null so an earlier error is not shown for this failure. Observers
        // must accept a null error.
        viewModel.cartError.postValue(null);
        viewModel.cartStatus.postValue(LoadState.FAILED);
    }
}
