/*
 * Completes a preview request. On success it passes the case through CartHelper.handleMixedCase,
 * posts it to the LiveData made by PreviewLookupFunction, caches it, compares it with lastPreview,
 * tracks the result and sets requestState to SUCCESSFUL. An unsuccessful response or a failed call
 * sets FAILED, drops lastPreview and tracks a failure. It leaves result holding the null posted
 * when the request started.
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import app.promo.CartHelper;
import app.userlist.LoadState;

import app.analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PreviewResponseCallback implements Callback<MixedCaseWithCosts> {
    /**
     * This is the LiveData that PreviewLookupFunction returned for this options value. switchMap
     * forwards it only while those options are still the latest.
     */
    public final MutableLiveData result;
    public final String region;
    public final IxdaTixPreviewViewModel viewModel;
    public final IxdaTixOptions options;

    public PreviewResponseCallback(IxdaTixPreviewViewModel viewModel, MutableLiveData result, IxdaTixOptions options, String region) {
        super();
        this.viewModel = viewModel;
        this.result = result;
        this.options = options;
        this.region = region;
    }

    @Override
    public final void onResponse(Call<MixedCaseWithCosts> apiCall, Response<MixedCaseWithCosts> apiResponse) {
        if (apiResponse.isSuccessful()) {
            MixedCaseWithCosts mixedCase = apiResponse.body();
            // The case goes through handleMixedCase before observers or the cache see it.
            CartHelper.handleMixedCase(mixedCase);
            result.postValue(mixedCase);
            // The key uses the region captured at request time rather than the view model's
            // current region.
            IxdaTixPreviewViewModel.PreviewCacheKey cacheKey = new IxdaTixPreviewViewModel.PreviewCacheKey(this.region, options.position, viewModel.clubId);
            viewModel.cache.put(cacheKey, mixedCase);
            // The comparison needs contents on both sides. If either is missing, lastPreview stays
            // set, so a later response can still be compared with it.
            if((viewModel.lastPreview != null) && viewModel.lastPreview.contents != null && mixedCase != null && mixedCase.contents != null) {
                // Only identical contents send an event. Different contents send none.
                if (viewModel.lastPreview.sameContents(mixedCase)) {
                    Analytics analytics = Analytics.getInstance();
                    Analytics.AnalyticsEvent trackingAction = viewModel.trackingAction;
                    String trackingLabel = viewModel.trackingLabel();
                    analytics.track(trackingAction, "Club ID", viewModel.clubId, "Type",
                            trackingLabel, "Page", "Preview", "Action", "Same preview contents", "True");
                }

                // Clearing the snapshot means each filter change is compared against at most one
                // response.
                viewModel.lastPreview = null;
            }

            Analytics analytics = Analytics.getInstance();
            Analytics.AnalyticsEvent trackingAction = viewModel.trackingAction;
            String trackingLabel = viewModel.trackingLabel();
            analytics.track(trackingAction, "Club ID", viewModel.clubId, "Type",
                    trackingLabel, "Page", "Preview", "Action", "Response received", "Success", "True");
            viewModel.requestState.postValue(LoadState.SUCCESSFUL);
        } else {
            viewModel.requestState.postValue(LoadState.FAILED);
            // The snapshot is dropped so that a later, unrelated response is not compared with it.
            viewModel.lastPreview = null;
            Analytics analytics = Analytics.getInstance();
            Analytics.AnalyticsEvent trackingAction = viewModel.trackingAction;
            String trackingLabel = viewModel.trackingLabel();
            analytics.track(trackingAction, "Club ID", viewModel.clubId, "Type",
                    trackingLabel, "Page", "Preview", "Action", "Response received", "Success", "False");
        }
    }

    @Override
    public final void onFailure(Call<MixedCaseWithCosts> apiCall, Throwable t) {
        viewModel.requestState.postValue(LoadState.FAILED);
        viewModel.lastPreview = null;
        Analytics analytics = Analytics.getInstance();
        Analytics.AnalyticsEvent trackingAction = viewModel.trackingAction;
        String trackingLabel = viewModel.trackingLabel();
        analytics.track(trackingAction, "Club ID", viewModel.clubId, "Type",
                trackingLabel, "Page", "Preview", "Action", "Response received", "Success", "False");
    }
}
