package checkout.location;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.jsonModels.address.AddressFormat;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Posts the address format to the view model only when response.isSuccessful() is true. Failures are logged
 * under the view model's tag and post nothing.
 */
public final class AddressFormatCallback implements Callback<AddressFormat> {
    public final LocationPickerViewModel viewModel;

    public AddressFormatCallback(LocationPickerViewModel locationPickerViewModel) {
        this.viewModel = locationPickerViewModel;
    }

    @Override
    public final void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        if (response.isSuccessful()) {
            LocationPickerViewModel locationPickerViewModel = this.viewModel;
            AddressFormat addressFormat = (AddressFormat) response.body();
            locationPickerViewModel.addressFormat.postValue(addressFormat);
        }
    }

    @Override
    public final void onFailure(Call<AddressFormat> call, Throwable th) {
        Log.e("LocationPickerViewModel", "onFailure", th);
    }
}
