/*
 * Holds the state of a club preview screen. Each region value is mapped through CartCallback into
 * loadState, and each options value through PreviewLookupFunction into preview, which serves
 * previews from the cache or requests them. updateRegion stores the current preview in lastPreview
 * when a filter changes, so PreviewResponseCallback can compare the next response with it. The
 * tracking action read from the saved state and trackingLabel() feed the analytics events sent by
 * the callbacks.
 */
package app.ixdatix;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Transformations;

import app.runnables2.CartCallback;
import app.session.UserSession;
import app.userlist.LoadState;

import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import app.analytics.Analytics;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import cache.ConcurrentCache;

public final class IxdaTixPreviewViewModel extends ViewModel {
    /**
     * The second argument is one day in milliseconds, 86,400,000.
     */
    public ConcurrentCache<PreviewCacheKey, MixedCaseWithCosts> cache = new ConcurrentCache<>(20, TimeUnit.DAYS.toMillis(1L));
    public final long clubId;
    public final MutableLiveData<LoadState> previewState = new MutableLiveData<>();
    public final MutableLiveData<String> region = new MutableLiveData<>();
    public final MediatorLiveData loadState;
    public final MediatorLiveData preview;
    public final MutableLiveData<LoadState> requestState = new MutableLiveData<>();
    /**
     * This is set only by updateRegion on a filter change. PreviewResponseCallback reads it and
     * clears it.
     */
    public MixedCase lastPreview;
    public final MutableLiveData<IxdaTixOptions> options = new MutableLiveData<>();
    // The previewed club, posted by PreviewClubCallback
    public final MutableLiveData<com.soltator.jsonModels.IxdaTix> previewSource = new MutableLiveData<>();
    public final Analytics.AnalyticsEvent trackingAction;

    public IxdaTixPreviewViewModel(SavedStateHandle handle) {
        super();

        CartCallback onRegion = new CartCallback(this);
        // switchMap calls CartCallback.apply again for every new region value and follows only the
        // LiveData from the latest call.
        MediatorLiveData loadState = (MediatorLiveData) Transformations.switchMap(region, onRegion::apply);
        this.loadState = loadState;

        PreviewLookupFunction lookup = new PreviewLookupFunction(this);
        // The local variable is reused here. The loadState field already holds the region mapping,
        // and this second mapping becomes preview.
        loadState = (MediatorLiveData) Transformations.switchMap(options, o -> (androidx.lifecycle.LiveData<Object>) lookup.apply(o));
        this.preview = loadState;
        // These fields can be set after the mapping. A MediatorLiveData only listens to its sources
        // while it has active observers, and it can have none before the constructor returns. A
        // missing "wine_club_id" throws on unboxing.
        clubId = (Long) handle.get("wine_club_id");
        trackingAction = (Analytics.AnalyticsEvent) handle.get("TRACKING_EVENT_ACTION");
    }

    /**
     * equals is called on the constants, so a null trackingAction, like any other unknown action,
     * gives the empty label.
     */
    public final String trackingLabel() {
        if(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION.equals(trackingAction)) {
            return "Signup";
        } else {
            if (Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION.equals(trackingAction)) {
                return "Subscription management";
            } else {
                return "";
            }
        }
    }

    public final void updateRegion(String country3Code, boolean updatedFilter) {
        // A post happens when the filter changed, or the session country is not "us", or a
        // non-null code differs from the current region. Example: a US user with region "CA"
        // calling ("CA", false) posts nothing, while calling ("NY", false) posts "NY". A null code
        // with false posts only for a non-US session.
        if (updatedFilter || !"us".equals(UserSession.getCountry3()) || country3Code != null && !country3Code.equals(region.getValue())) {
            if(updatedFilter) {
                // The snapshot is taken before the new region leads to a new request, so it holds
                // the preview shown under the old filter.
                lastPreview = (MixedCase) preview.getValue();
            }

            // postValue sets the value later on the main thread, so region.getValue() still
            // returns the old code until that dispatch runs.
            region.postValue(country3Code);
        }
    }

    public static final class PreviewCacheKey {
        public final long clubId;
        public final int position;
        public final String region;

        public PreviewCacheKey(String region, int position, long clubId) {
            super();
            this.clubId = clubId;
            this.position = position;
            this.region = region;
        }

        // The region only tells keys apart for US users.
        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object == null) {
                return false;
            } else if (PreviewCacheKey.class != object.getClass()) {
                return false;
            } else {
                PreviewCacheKey key = (PreviewCacheKey) object;
                // Example: for a non-US session, ("CA", 1, 7) equals ("NY", 1, 7), so cached
                // previews are shared across regions. For a US session the two keys differ.
                if (clubId != key.clubId
                        || position != key.position
                        || "us".equals(UserSession.getCountry3())
                        && !Objects.equals(region, key.region)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The region is left out of the hash, so keys that equals treats as equal in either
            // case always share a hash.
            return Objects.hash(clubId, position);
        }
    }



}
