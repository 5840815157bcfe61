package app.viewmodels;

import app.checkout.AcquisitionTracker;
import app.network.ApiCall;
import app.network.ApiCallback;
import app.network.ApiResponse;

import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.viewModels.MainViewModel;

import java.util.List;

/**
 * Saves whether the user has an active subscription under WINE_CLUB_SUBSCRIBED.
 */
public final class IxdaTixSubscriptionsCallback implements ApiCallback<List<IxdaTixSubscription>>
{
	public final MainViewModel mainModel;

	public IxdaTixSubscriptionsCallback(final MainViewModel mainModel) {
		this.mainModel = mainModel;
	}

	@Override
	public final void onResponse(final ApiCall<List<IxdaTixSubscription>> apiCall, final ApiResponse<List<IxdaTixSubscription>> apiResponse) {
		// Only a successful response overwrites the flag. Failures keep the last stored value.
		if (apiResponse.isSuccessful()) {
			final List<IxdaTixSubscription> list = apiResponse.body;
			this.mainModel.preferences.edit().putBoolean("WINE_CLUB_SUBSCRIBED", AcquisitionTracker.hasActiveSubscription(list)).apply();
		}
	}

	@Override
	public final void onFailure(final ApiCall<List<IxdaTixSubscription>> apiCall, final Throwable t) {
	}
}
