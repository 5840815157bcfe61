package checkout.location;

import android.util.Log;

import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.restmanager.vivinomodels.PickupLocations;

import z20.a0_2;
import z20.b_2;
import z20.d_2;

/**
 * Feeds pickup locations into the view model. A failure is only logged, so observers keep whatever
 * value they already had.
 */
public final class PickupLocationsCallback implements d_2<PickupLocations> {
    public final LocationPickerViewModel viewModel;

    public PickupLocationsCallback(LocationPickerViewModel locationPickerViewModel) {
        this.viewModel = locationPickerViewModel;
    }

    @Override
    public final void d(b_2<PickupLocations> call, a0_2<PickupLocations> response) {
        // When response.a() is false, nothing is posted and nothing is logged.
        if (response.a()) {
            LocationPickerViewModel locationPickerViewModel = this.viewModel;
            PickupLocations pickupLocations = (PickupLocations) response.b;
            locationPickerViewModel.pickupLocations.postValue(pickupLocations);
        }
    }

    @Override
    public final void f(b_2<PickupLocations> call, Throwable th) {
        Log.e("LocationPickerViewModel", "onFailure", th);
    }
}
