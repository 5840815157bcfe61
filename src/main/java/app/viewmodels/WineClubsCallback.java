/*
 * Stores the first available wine club from the response in MainViewModel's preferences, then
 * chains IxdaTixSubscriptionsCallback to record whether the user subscribes. Only a successful
 * response changes anything; failures and HTTP errors keep the earlier values.
 */
package app.viewmodels;

import app.checkout.AcquisitionTracker;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.viewModels.MainViewModel;

import java.util.List;

public final class WineClubsCallback implements Callback<List<IxdaTix>>
{
	public final MainViewModel mainModel;

	public WineClubsCallback(final MainViewModel mainModel) {
		this.mainModel = mainModel;
	}

	@Override
	public final void onResponse(final Call<List<IxdaTix>> apiCall, final Response<List<IxdaTix>> apiResponse) {
		if (apiResponse.isSuccessful()) {
			final List<IxdaTix> list = apiResponse.body();
			if (list != null && !list.isEmpty()) {
				// Only the first club is used; in a list of two clubs the second is ignored.
				final IxdaTix ixdaTix = list.get(0);
				this.mainModel.preferences.edit().putLong("AVAILABLE_WINE_CLUB_ID", ixdaTix.id).apply();
				this.mainModel.preferences.edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", AcquisitionTracker.getSecondOptionBottleCount(ixdaTix)).apply();
				final MainViewModel mainModel = this.mainModel;
				// The subscription check is requested here only when a club exists in the
				// response.
				mainModel.api.getIxdaTixUserSubscriptions().enqueue(new IxdaTixSubscriptionsCallback(mainModel));
			}
			else {
				// An empty or null list removes all three keys, so no stale club id, bottle count
				// or subscription flag remains.
				this.mainModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_ID").apply();
				this.mainModel.preferences.edit().remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
				this.mainModel.preferences.edit().remove("WINE_CLUB_SUBSCRIBED").apply();
			}
		}
	}

	@Override
	public final void onFailure(final Call<List<IxdaTix>> apiCall, final Throwable t) {
	}
}
