package app.quantitypicker;

import com.soltator.jsonModels.Subtotal;
import com.soltator.viewmodels.QuantityPickerViewModel;

import app.userlist.LoadState;

import z20.a0_2;
import z20.b_2;
import z20.d_2;

/**
 * Posts the subtotal or its error to the view model, always posting the status last.
 */
public final class SubtotalCallback implements d_2<Subtotal> {
    public final QuantityPickerViewModel viewModel;

    public SubtotalCallback(QuantityPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void d(b_2<Subtotal> call, a0_2<Subtotal> response) {
        if (response.a()) {
            viewModel.subtotalLiveData.postValue(response.b);
            viewModel.subtotalStatus.postValue(LoadState.SUCCESSFUL);
        } else {
            viewModel.subtotalError.postValue(response.c);
            viewModel.subtotalStatus.postValue(LoadState.FAILED);
        }
    }

    @Override
    public void f(b_2<Subtotal> call, Throwable t) {
        // No error value is posted here, so subtotalError keeps whatever it last held.
        viewModel.subtotalStatus.postValue(LoadState.FAILED);
    }
}
