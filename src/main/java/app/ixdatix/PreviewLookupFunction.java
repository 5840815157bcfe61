/*
 * Used as the switchMap function for preview options. Each options value gets a new LiveData. That
 * LiveData receives the cached preview at once when the key for club, position and current region
 * is present. Otherwise it receives null, and later the server's answer through
 * PreviewResponseCallback, which also fills the cache. requestState is set to RUNNING only on a
 * cache miss.
 */
package app.ixdatix;

import androidx.lifecycle.MutableLiveData;

import retrofit2.Call;
import androidx.arch.core.util.Function;
import app.session.UserSession;
import app.userlist.LoadState;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.analytics.Analytics;

public final class PreviewLookupFunction implements Function {
    public final IxdaTixPreviewViewModel viewModel;

    public PreviewLookupFunction(IxdaTixPreviewViewModel ixdaTixPreviewViewModel) {
        super();
        viewModel = ixdaTixPreviewViewModel;
    }

    @Override
    public final Object apply(Object input) {
        IxdaTixOptions options = (IxdaTixOptions) input;
        IxdaTixPreviewViewModel viewModel = this.viewModel;
        MutableLiveData<MixedCaseWithCosts> result = new MutableLiveData<>();
        long clubId = viewModel.clubId;
        int position = options.position;
        String regionValue = viewModel.region.getValue();
        // The region is read now. Given PreviewCacheKey.equals, it only affects the lookup for US
        // sessions.
        IxdaTixPreviewViewModel.PreviewCacheKey cacheKey = new IxdaTixPreviewViewModel.PreviewCacheKey(regionValue, position, clubId);
        boolean cached = viewModel.cache.get(cacheKey) != null;
        if (cached) {
            result.postValue(
                    viewModel.cache.get(cacheKey)
            );
        } else {
            // Posting null first clears the preview left from earlier options while the request
            // runs.
            result.postValue(null);
            // The region is captured here and handed to the callback, so the answer is cached
            // under the region the request was made for, even if region changes before it arrives.
            String region = viewModel.region.getValue();
            viewModel.requestState.postValue(LoadState.RUNNING);
            UserSession session = UserSession.getInstance();
            SoltatorGoRestInterface restInterface = session.getRestInterface();
            long clubId2 = viewModel.clubId;
            int position2 = options.position;
            CoreApplication instance = CoreApplication.instance;
            String string = null;
            Call<MixedCaseWithCosts> call = restInterface.getIxdaTixPreview(clubId2, position2, string);
            PreviewResponseCallback callback = new PreviewResponseCallback(viewModel, result, options, region);
            call.enqueue(callback);
            Analytics analytics = Analytics.getInstance();
            Analytics.AnalyticsEvent trackingAction = viewModel.trackingAction;
            String clubId3 = viewModel.trackingLabel();
            // "Request sent" is tracked only on a cache miss. Cache hits send no event.
            analytics.track(trackingAction, "Club ID", viewModel.clubId, "Type", clubId3, "Page", "Preview", "Action", "Request sent");
        }
        return result;
    }
}
