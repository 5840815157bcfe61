/*
 * Posts to the view model's subscribed LiveData whether the user's first subscription belongs to
 * clubId and is not INACTIVE. Unsuccessful responses and failed calls post nothing, so subscribed
 * keeps its earlier value, or none.
 */
package app.ixdatix;

import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTixSubscription;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class IxdaTixSubscriptionCallback implements Callback<List<IxdaTixSubscription>> {
    public final long clubId;
    public final IxdaTixViewModel viewModel;

    public IxdaTixSubscriptionCallback(IxdaTixViewModel ixdaTixViewModel, long clubId) {
        super();
        viewModel = ixdaTixViewModel;
        this.clubId = clubId;
    }


    @Override
    public final void onResponse(Call<List<IxdaTixSubscription>> apiCall, Response<List<IxdaTixSubscription>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            List<IxdaTixSubscription> subscriptions = apiResponse.body();
            // Only element 0 is checked. Example: an empty list gives false, and a first entry for
            // club 3 gives false for club 7 even if a later entry is for club 7.
            viewModel.subscribed.postValue(!subscriptions.isEmpty() && subscriptions.get(0).ixdaTixId == clubId && !SubscriptionStatus.INACTIVE.equals(subscriptions.get(0).status));
        }
    }

    @Override
    public final void onFailure(Call<List<IxdaTixSubscription>> apiCall, Throwable t) {}
}
