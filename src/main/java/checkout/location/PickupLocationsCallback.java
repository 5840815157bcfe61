/*
 * Retrofit callback for the pickup-locations request. It posts a successful body to the view
 * model's pickupLocations LiveData with postValue, which may be called from any thread; a
 * successful response with no body posts null. Transport and conversion errors reach onFailure and
 * are only logged under the view model's tag, so observers keep their last value.
 */
package checkout.location;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.restmanager.vivinomodels.PickupLocations;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class PickupLocationsCallback implements Callback<PickupLocations> {
    public final LocationPickerViewModel viewModel;

    public PickupLocationsCallback(LocationPickerViewModel locationPickerViewModel) {
        this.viewModel = locationPickerViewModel;
    }

    @Override
    public final void onResponse(Call<PickupLocations> call, Response<PickupLocations> response) {
        // When response.isSuccessful() is false, nothing is posted and nothing is logged.
        if (response.isSuccessful()) {
            LocationPickerViewModel locationPickerViewModel = this.viewModel;
            PickupLocations pickupLocations = (PickupLocations) response.body();
            locationPickerViewModel.pickupLocations.postValue(pickupLocations);
        }
    }

    @Override
    public final void onFailure(Call<PickupLocations> call, Throwable th) {
        Log.e("LocationPickerViewModel", "onFailure", th);
    }
}
