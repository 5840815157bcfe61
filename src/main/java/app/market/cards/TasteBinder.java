/*
 * Base for bands that pick one style, grape or region the user is interested in and show explore
 * results for it. handleError loads the user's wine preference profile and chooses one matching
 * interest at random. It fetches a grape deepdive for GRAPE, asks the subclass for the display
 * name and runs an explore query filtered to that single id. A ready BandFragment then goes to the
 * callback. objectId, grapeDeepdive, preferenceName and fromRatings are filled by handleError and
 * read later by getTitle and subclasses, so they hold defaults until a load has run.
 */
package app.market.cards;

import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.analytics.Analytics;
import app.soldalin.MarketBandAdapter;
import app.feed.BandFragment;
import app.promo.BandList;
import app.ui2.BandSource;
import app.ui2.CurrencyResolver;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import app.ui2.WinePreferenceImporter;
import app.context.BandContext;
import app.bands.BandType;
import app.cache.BandResultCache;
import app.callbacks.ResultCallback;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.jsonModels.GrapeFilter;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import app.session.UserSession;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TasteBinder extends MarketBandAdapter<BandFragment> {
    /**
     * Fixed at construction; decides which interests match, which filter list is sent and which
     * band category is reported.
     */
    public final PreferenceKind kind;
    public GrapeDeepdive grapeDeepdive;
    public long objectId;
    public String preferenceName;
    public boolean fromRatings;
    public final FragmentActivity activity;

    public TasteBinder(BandContext bandContext, FragmentActivity fragmentActivity, PreferenceKind preferenceKind) {
        super(bandContext);
        this.activity = fragmentActivity;
        this.kind = preferenceKind;
    }

    /**
     * Called from handleError after objectId and, for GRAPE, grapeDeepdive have been set, so
     * implementations can read them.
     */
    public abstract String getPreferenceName();

    @Override
    public final String getBandType() {
        // For GRAPE this yields "Best of the grape you like".
        return "Best of the " + this.kind.label + " you like";
    }

    @Override
    public final BandType getBandCategory() {
        // Compares ordinals against the constants; any kind other than GRAPE or REGION, that is
        // STYLE, maps to the style category.
        int ordinal = this.kind.ordinal();
        if (ordinal == PreferenceKind.GRAPE.ordinal()) {
            return BandType.GRAPE_TASTE_PREFERENCE;
        }
        if (ordinal == PreferenceKind.REGION.ordinal()) {
            return BandType.REGION_TASTE_PREFERENCE;
        }
        return BandType.STYLE_TASTE_PREFERENCE;
    }

    /**
     * Every request uses execute(), so this blocks. An IOException from the profile request
     * propagates to the caller, while any exception thrown later, including IOExceptions from the
     * grape and explore requests, is logged and followed by onError. Every path that does not
     * return after onSuccess ends in onError.
     */
    @Override
    public final synchronized void handleError(ResultCallback callback) throws IOException {
        UserSession.getInstance();
        Response b = UserSession.getRestInterface().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        if (b.isSuccessful()) {
            WinePreferenceProfileBackend profile = (WinePreferenceProfileBackend) b.body();
            try {
                // The profile is imported locally before any further check, so it is saved even
                // when the band later fails.
                WinePreferenceImporter.importProfile(CoreApplication.getCurrentUserId(), (WinePreferenceProfileBackend) b.body());
                if (profile.interested != null && !profile.interested.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    for (UserWinePreferenceBackend userWinePreferenceBackend : profile.interested) {
                        // Only interests of this binder's object type are candidates; none at all
                        // leads to onError.
                        if (this.kind.objectType.equals(userWinePreferenceBackend.objectTypeId)) {
                            arrayList.add(userWinePreferenceBackend);
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        // Shuffling picks a random interest, so each load may choose a different
                        // style, grape or region.
                        Collections.shuffle(arrayList);
                        UserWinePreferenceBackend userWinePreferenceBackend2 = (UserWinePreferenceBackend) arrayList.get(0);
                        this.objectId = userWinePreferenceBackend2.objectId;
                        if (PreferenceKind.GRAPE.equals(this.kind)) {
                            UserSession.getInstance();
                            // GrapeTasteBinder.getScheme reads this deepdive; if the request
                            // fails, grapeDeepdive keeps its previous value.
                            Response b2 = UserSession.getRestInterface().getGrape(this.objectId).execute();
                            if (b2.isSuccessful()) {
                                this.grapeDeepdive = (GrapeDeepdive) b2.body();
                            }
                        }
                        this.preferenceName = getPreferenceName();
                        // True when the interest comes from ratings or is declared, which selects
                        // the "because you like" wording in getTitle.
                        this.fromRatings = Source.RATINGS.equals(userWinePreferenceBackend2.source) || TypeOf.DECLARED.equals(userWinePreferenceBackend2.typeOf);
                        UserSession.getInstance();
                        // Only the list for this kind holds objectId and the other two stay null,
                        // so the query is narrowed to the chosen item alone; the varietal grape
                        // filter is sent only for grapes.
                        List styleIds = PreferenceKind.STYLE.equals(this.kind) ? Collections.singletonList(Long.valueOf(this.objectId)) : null;
                        List grapeIds = PreferenceKind.GRAPE.equals(this.kind) ? Collections.singletonList(Long.valueOf(this.objectId)) : null;
                        List regionIds = PreferenceKind.REGION.equals(this.kind) ? Collections.singletonList(Long.valueOf(this.objectId)) : null;
                        GrapeFilter grapeFilter = PreferenceKind.GRAPE.equals(this.kind) ? GrapeFilter.VARIETAL : null;
                        Boolean bool = Boolean.FALSE;
                        // Currency comes from CurrencyResolver and the state from the
                        // "pref_key_state" preference, null when unset.
                        Response b3 = UserSession.getRestInterface().exploreUWPP(styleIds, null, null, grapeIds, null, regionIds, null, null, null, null, null, null, CurrencyResolver.resolveCurrency(), CoreApplication.instance.getPreferences().getString("pref_key_state", null), null, null, null, null, null, null, null, null, null, null, 0, null, null, grapeFilter, bool, null, null, false, null, null, null, true, true, null).execute();
                        if (b3.isSuccessful()) {
                            ExploreResult exploreResult = (ExploreResult) b3.body();
                            if (exploreResult != null) {
                                List vintages = VintageUtils.toVintages(PriceAvailabilityRepository.extract(exploreResult, true).vintages);
                                // At least two vintages are required; one result or none leads to
                                // onError.
                                if (vintages.size() > 1) {
                                    BandFragment bandFragment = new BandFragment(this.activity, BandSource.MARKET_TASTE_PREFERENCE, false, getBandCategory());
                                    // The model is assigned before it is filled, and its vintages
                                    // are cached through BandResultCache before success is
                                    // reported.
                                    this.model = bandFragment;
                                    bandFragment.addItems(vintages);
                                    this.model.ready = true;
                                    this.model.bandPosition = getBandPosition();
                                    this.model.bandTypeName = getBandType();
                                    BandResultCache.cache(vintages);
                                    callback.onSuccess(this.model);
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("q0", "Exception", e);
            }
        }
        callback.onError();
    }

    @Override
    public final BandList.BandListHolder createViewHolder(ViewGroup viewGroup) {
        // The show-band event is tracked once per created holder here, not on every bind.
        BandList.BandListHolder bandListHolder = super.createViewHolder(viewGroup);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", getBandType(), "Position of the band", getBandPosition(), "Layout", "Perfect Bottles");
        return bandListHolder;
    }

    @Override
    public final String getTitle() {
        // preferenceName fills the single format argument of either string and is null before a
        // load.
        if (this.fromRatings) {
            return this.activity.getString(R.string.because_you_like_wine, new Object[]{this.preferenceName});
        }
        return this.activity.getString(R.string.taste_preference_interested, new Object[]{this.preferenceName});
    }

    /**
     * label feeds getBandType, and objectType is matched against each interest's objectTypeId.
     */
    public enum PreferenceKind {
        STYLE("style", ObjectTypeId.STYLE),
        GRAPE("grape", ObjectTypeId.GRAPE),
        REGION("region", ObjectTypeId.REGION);

        public final String label;
        public final ObjectTypeId objectType;

        private PreferenceKind(String label, ObjectTypeId objectTypeId) {
            this.label = label;
            this.objectType = objectTypeId;
        }
    }
}
