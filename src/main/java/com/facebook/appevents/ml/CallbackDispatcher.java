package com.facebook.appevents.ml;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.checkout.LocationHelper;
import app.clicks.AddressFinderHost;
import app.jobs.UserSyncJob;
import app.ui.FindFriendsFragment2;
import app.ui.ProfileFragment2;
import app.ui.SearchAllSoltatorFragment2;
import app.ui.WineListBaseFragment;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.soltator.activities.WineListScanActivity;
import com.soltator.fragments.MerchantFilterHolder;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.BannerPayload;
import com.soltator.models.AnswerOption;
import com.soltator.views.PaginatedRecyclerView;

import java.util.List;

import location.picker.LocationPickerFragment;
import soltator.web.app.R;

/**
 * R8 lambda group of the app's one-method callbacks: the int picks the case, target is its capture.
 * Case 24 is FilterMerchantFragment's merchant load listener: DispatchRunnable2 casts it to
 * MerchantFilterHolder.LoadListener, reads target and does the work itself.
 */
public final class CallbackDispatcher implements SwipeRefreshLayout.OnRefreshListener, PaginatedRecyclerView.OnLoadMoreListener,
        ActivityResultCallback<ActivityResult>, OnFailureListener, View.OnClickListener, MerchantFilterHolder.LoadListener, rx.functions.Action1<Object> {
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void onRefresh() {
        if (this.kind == 22) {
            // Pull to refresh syncs the user's data (inferred); the sync events end the refresh.
            UserSyncJob.startSync(((WineListBaseFragment) this.target).requireContext(), false);
        }
    }

    @Override
    public final void onLoadMore() {
        if (this.kind == 25) {
            // The next page of the user search; only a search has pages.
            FindFriendsFragment2 fragment = (FindFriendsFragment2) this.target;
            if (!TextUtils.isEmpty(fragment.searchQuery)) {
                fragment.searchUsers(fragment.searchQuery);
            }
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (this.kind == 20) {
            // Back from the screen it opened (inferred: the location settings): the location
            // permission is asked again.
            ((LocationPickerFragment) this.target).permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.kind) {
            case 17:
                // On-device text recognition failed: the unmatched preview opens.
                ((WineListScanActivity) this.target).openWineListResults(null);
                return;
            case 21: {
                // Location settings are off: the user is asked to turn them on (request code 1,
                // which AddressFinderActivity hands back to the helper); otherwise an error shows.
                LocationHelper helper = (LocationHelper) this.target;
                Activity activity = ((AddressFinderHost) helper.host).activity;
                if (exception instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) exception).startResolutionForResult(activity, 1);
                        return;
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
                helper.showError(R.string.location_error);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 27: {
                // A suggestion was picked: the host records it with the current text (inferred).
                SearchAllSoltatorFragment2 fragment = (SearchAllSoltatorFragment2) this.target;
                fragment.host.trackEvent(fragment.searchText, "suggestion");
                return;
            }
            case 28: {
                // An answer was picked: it goes to the server with the banner's click (the tapped
                // button's tag is the answer).
                SurveyFragment survey = (SurveyFragment) this.target;
                if (survey.serverBanner == null) {
                    survey.performAction();
                    return;
                }
                BannerPayload payload = new BannerPayload();
                payload.answer = view.getTag() instanceof AnswerOption ? ((AnswerOption) view.getTag()).id : null;
                survey.serverBanner.payload = payload;
                survey.handleBannerClick(survey.serverBanner);
                return;
            }
            default:
                return;
        }
    }

    /** RxJava 1 Action1.call: the own user's recent vintages are loaded (case 26). */
    public final void call(Object vintages) {
        if (this.kind == 26) {
            ProfileFragment2.onRecentVintagesLoaded((ProfileFragment2) this.target, (List) vintages);
        }
    }
}
