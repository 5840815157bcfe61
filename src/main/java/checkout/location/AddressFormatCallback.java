package checkout.location;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.jsonModels.address.AddressFormat;

import z20.a0_2;
import z20.b_2;
import z20.d_2;

/**
 * Posts the address format to the view model only when response.a() is true. Failures are logged
 * under the view model's tag and post nothing.
 */
public final class AddressFormatCallback implements d_2<AddressFormat> {
    public final LocationPickerViewModel viewModel;

    public AddressFormatCallback(LocationPickerViewModel locationPickerViewModel) {
        this.viewModel = locationPickerViewModel;
    }

    @Override
    public final void d(b_2<AddressFormat> call, a0_2<AddressFormat> response) {
        if (response.a()) {
            LocationPickerViewModel locationPickerViewModel = this.viewModel;
            AddressFormat addressFormat = (AddressFormat) response.b;
            locationPickerViewModel.addressFormat.postValue(addressFormat);
        }
    }

    @Override
    public final void f(b_2<AddressFormat> call, Throwable th) {
        Log.e("LocationPickerViewModel", "onFailure", th);
    }
}
