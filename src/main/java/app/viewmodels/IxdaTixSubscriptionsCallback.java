/*
 * Records in MainViewModel's shared preferences whether the user holds an active subscription, as
 * decided by AcquisitionTracker.hasActiveSubscription over the returned list. WineClubsCallback
 * enqueues this request after storing the available club.
 */
package app.viewmodels;

import app.checkout.AcquisitionTracker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.viewModels.MainViewModel;

import java.util.List;

public final class IxdaTixSubscriptionsCallback implements Callback<List<IxdaTixSubscription>>
{
	public final MainViewModel mainModel;

	public IxdaTixSubscriptionsCallback(final MainViewModel mainModel) {
		this.mainModel = mainModel;
	}

	@Override
	public final void onResponse(final Call<List<IxdaTixSubscription>> apiCall, final Response<List<IxdaTixSubscription>> apiResponse) {
		if (apiResponse.isSuccessful()) {
			final List<IxdaTixSubscription> list = apiResponse.body();
			// apply writes the flag asynchronously. An unsuccessful response or a failure leaves
			// any previously stored value in place.
			this.mainModel.preferences.edit().putBoolean("WINE_CLUB_SUBSCRIBED", AcquisitionTracker.hasActiveSubscription(list)).apply();
		}
	}

	@Override
	public final void onFailure(final Call<List<IxdaTixSubscription>> apiCall, final Throwable t) {
	}
}
