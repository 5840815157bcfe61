/*
 * Builds the restock band in loadData from the user's reviewed vintages. It keeps distinct vintage
 * ids rated at least FAVORITE_RATING, fetches their prices, stores each price found, and keeps the
 * vintages whose price type is available. Up to 50 of them are then bound into the model, ending
 * in onBandLoaded; too few at any step ends in hideBand. onCreateViewHolder later attaches the row
 * view, loads the first SPAN_COUNT prices of a loaded band and tracks it as shown.
 */
package app.soldalin;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.LoadCallback;
import app.database.AppDatabase;
import app.feed.SectionedAdapter;
import app.promo.BandList;
import app.ui2.PriceAvailabilityRepository;

/**
 * The profile's "restock your favorites" band: the wines the user rated 4 stars or more that can
 * be bought again. Like the wishlist band, it needs at least two such wines and shows at most 50.
 */
public final class RestockBandBinder extends MarketBandBase {
    // Lowest rating of a favorite (inferred from the band's name)
    public static final float FAVORITE_RATING = 4.0f;
    /**
     * Number of wines bound by the last successful load, reported as "Number of wines" in
     * tracking.
     */
    public int wineCount;

    public RestockBandBinder(SectionedAdapter sectionedAdapter, FragmentActivity activity, FragmentManager fragmentManager) {
        super(sectionedAdapter);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public BandList.BandListHolder onCreateViewHolder(ViewGroup parent) {
        BandList.BandListHolder holder = super.onCreateViewHolder(parent);
        bindView(holder.bandView);
        // config is null until a load has bound the band, so prices are requested only for a
        // loaded band.
        if (config != null) {
            configureBand(0, SPAN_COUNT, null);
        }
        // getPosition gives -1 when the band is not in its host's list, and that value is tracked
        // as is.
        if (showEvent != null) {
            app.analytics.Analytics.getInstance().track(showEvent, "Band type", "Restock your favorites",
                    "Position of the band", getPosition(), "Layout", getLayoutName(config), "Number of wines", wineCount);
        }
        return holder;
    }

    @Override
    public synchronized void loadData(LoadCallback callback) throws IOException {
        onLoadStart(callback);
        QueryBuilder<UserVintage> query = AppDatabase.getUserVintageDao().queryBuilder();
        query.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                new WhereCondition[]{UserVintageDao.Properties.Review_id.isNotNull(), UserVintageDao.Properties.Vintage_id.isNotNull()});
        ArrayList<Long> ids = new ArrayList<>();
        // A vintage the user reviewed several times is added only once, because of the contains
        // check.
        for (UserVintage userVintage : query.list()) {
            Review review = userVintage.getLocal_review();
            // A review with no rating never counts as a favorite.
            if (review != null && review.getRating() != null && review.getRating() >= FAVORITE_RATING
                    && !ids.contains(userVintage.getVintage_id())) {
                ids.add(userVintage.getVintage_id());
            }
        }
        // Fewer than two favorites, for example one, hides the band before any price request is
        // made.
        if (ids.size() < 2) {
            hideBand();
            return;
        }
        PriceAvailabilityResponse prices = PriceAvailabilityRepository.getPrices(ids);
        if (prices == null || prices.vintages == null) {
            hideBand();
            return;
        }
        ArrayList<Vintage> vintages = new ArrayList<>();
        for (Long vintageId : ids) {
            PriceAvailabilityBackend availability = prices.vintages.get(vintageId);
            Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
            // A vintage missing from the local database, or one without a price, is skipped and
            // nothing is stored for it.
            if (vintage == null || availability == null || availability.price == null) {
                continue;
            }
            PriceAvailabilityRepository.storePrices(vintageId, availability, prices.market);
            // Every priced vintage has its price stored, but only price types in availableTypes
            // count toward the band.
            if (PriceAvailabilityRepository.availableTypes.contains(availability.price.type)) {
                vintages.add(vintage);
            }
        }
        if (vintages.size() < 2) {
            hideBand();
            return;
        }
        // With, say, 60 available wines, the first 50 are shown, in the order the query returned
        // them.
        List<Vintage> shown = vintages.size() > 50 ? new ArrayList<>(vintages.subList(0, 50)) : vintages;
        bindBand(new ArrayList<>(shown), activity, fragmentManager, actionEvent, source);
        // A zero titleRes leaves the title null.
        config.title = titleRes != 0 ? activity.getString(titleRes) : null;
        config.showTitle = true;
        wineCount = shown.size();
        // While the load's callback is still pending, this hands over to it instead of showing the
        // row.
        onBandLoaded();
    }
}
