/*
 * Handles the club list for the preview screen. If a club's id equals the view model's clubId, the
 * club is posted to the LiveData the caller supplied, previewState becomes SUCCESSFUL and a
 * success event is tracked. Otherwise previewState becomes FAILED and a failure event is tracked.
 * Every path sends one "Preview Wine Club" event carrying the club id and trackingLabel().
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.IxdaTix;

import java.util.List;

import app.userlist.LoadState;

import app.analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PreviewClubCallback implements Callback<List<IxdaTix>> {

    /**
     * This is a raw type, and only the matched IxdaTix is ever posted to it.
     */
    public final MutableLiveData clubLiveData;
    public final IxdaTixPreviewViewModel viewModel;

    public PreviewClubCallback(IxdaTixPreviewViewModel ixdaTixPreviewViewModel, MutableLiveData clubLiveData) {
        super();
        viewModel = ixdaTixPreviewViewModel;
        this.clubLiveData = clubLiveData;
    }


    @Override
    public final void onResponse(Call<List<IxdaTix>> apiCall, Response<List<IxdaTix>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            List<IxdaTix> list = apiResponse.body();

            for (IxdaTix club : list) {
                if (viewModel.clubId == club.id) {
                    clubLiveData.postValue(club);
                    viewModel.previewState.postValue(LoadState.SUCCESSFUL);
                    Analytics analytics = Analytics.getInstance();
                    Analytics.AnalyticsEvent trackingAction = viewModel.trackingAction;
                    String trackingLabel = viewModel.trackingLabel();
                    analytics.track(trackingAction, "Club ID", viewModel.clubId, "Type",
                            trackingLabel, "Page", "Preview Wine Club", "Action", "Response received", "Success", "True");
                    // Returning here means a match sends exactly one event, the success one. With
                    // duplicate ids, the first in the list wins.
                    return;
                }
            }
        }
        // This is reached for an unsuccessful response or when no id matches. Unlike
        // IxdaTixLookupCallback, nothing is posted to clubLiveData, so it keeps its previous
        // value.
        viewModel.previewState.postValue(LoadState.FAILED);
        Analytics analytics = Analytics.getInstance();
        Analytics.AnalyticsEvent trackingAction = viewModel.trackingAction;
        String trackingLabel = viewModel.trackingLabel();
        analytics.track(trackingAction, "Club ID", viewModel.clubId, "Type",
                trackingLabel, "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
    }

    @Override
    public final void onFailure(Call<List<IxdaTix>> apiCall, Throwable t) {
        // A network failure is tracked with the same "Response received" and "False" values as an
        // unsuccessful response, so the two cannot be told apart in analytics.
        viewModel.previewState.postValue(LoadState.FAILED);
        Analytics analytics = Analytics.getInstance();
        Analytics.AnalyticsEvent trackingAction = viewModel.trackingAction;
        String trackingLabel = viewModel.trackingLabel();
        analytics.track(trackingAction, "Club ID", viewModel.clubId, "Type",
                trackingLabel, "Page", "Preview Wine Club", "Action", "Response received", "Success", "False");
    }
}
