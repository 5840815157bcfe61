/*
 * Finds the club whose id equals clubId in a club-list response and posts it to the view model's
 * ixdaTix LiveData. An unsuccessful response, a list with no matching id or a failed call all post
 * null, so observers always get a value once the lookup ends.
 */
package app.ixdatix;

import com.soltator.jsonModels.IxdaTix;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class IxdaTixLookupCallback implements Callback<List<IxdaTix>> {
    public final long clubId;
    public final IxdaTixViewModel viewModel;

    public IxdaTixLookupCallback(IxdaTixViewModel ixdaTixViewModel, long clubId) {
        super();
        viewModel = ixdaTixViewModel;
        this.clubId = clubId;
    }

    @Override
    public final void onResponse(Call<List<IxdaTix>> apiCall, Response<List<IxdaTix>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            List<IxdaTix> ixdaTixList = apiResponse.body();

            for (IxdaTix ixdaTix : ixdaTixList) {
                if (clubId == ixdaTix.id) {
                    // The first matching id wins, and the return keeps the null post below from
                    // overwriting it.
                    viewModel.ixdaTix.postValue(ixdaTix);
                    return;
                }
            }
        }

        viewModel.ixdaTix.postValue(null);
    }

    @Override
    public final void onFailure(Call<List<IxdaTix>> apiCall, Throwable t) {
        viewModel.ixdaTix.postValue(null);
    }
}
