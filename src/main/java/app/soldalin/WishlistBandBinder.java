/*
 * Builds a market band of the current user's wishlisted wines that have a usable price. loadData
 * reads the wishlisted UserVintage rows and fetches prices for their vintage ids. It stores each
 * price inside one database transaction while collecting the priced vintages, then sorts them,
 * caps them at 50 and binds the band. Fewer than two wishlisted or priced wines hides the band
 * instead. onCreateViewHolder binds the view and reports a show event that includes wineCount from
 * the last successful load.
 */
package app.soldalin;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.analytics.Analytics;
import app.cache.BandResultCache;
import app.database.AppDatabase;
import app.feed.SectionedAdapter;
import app.listeners2.SortComparator;
import app.callbacks.LoadCallback;
import app.promo.BandList;
import app.ui2.BandSource;
import app.ui2.PriceAvailabilityRepository;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

public final class WishlistBandBinder extends MarketBandBase {

    /**
     * Replaced on every loadData. buildVintageMap reads it, so the sort uses the rows from the
     * same load.
     */
    public List<UserVintage> wishlistVintages = new ArrayList<>();
    public int titleResId = R.string.from_your_wish_list;
    /**
     * Set only after a successful load; a holder created before that reports 0 in the show event.
     */
    public int wineCount;
    public Analytics.AnalyticsEvent showBand = Analytics.AnalyticsEvent.MARKET_SHOW_BAND;
    public Analytics.AnalyticsEvent actionBand = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
    public BandSource band_pos = BandSource.MARKET_FROM_YOUR_WISHLIST;

    /**
     * Passed to configureBand and also returned by getBandType.
     */
    public static final int DEFAULT_POSITION = 0;

    public WishlistBandBinder(SectionedAdapter sectionedAdapter, FragmentActivity activity, FragmentManager fragmentManager) {
        super(sectionedAdapter);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final BandList.BandListHolder onCreateViewHolder(ViewGroup viewGroup) {
        BandList.BandListHolder onCreateViewHolder = super.onCreateViewHolder(viewGroup);
        bindView(onCreateViewHolder.bandView);
        if (config != null) {
            // Skipped while config is null.
            configureBand(DEFAULT_POSITION, 3, null);
        }
        // Alternating label and value pairs, four in all, sent with the show event.
        Serializable[] serializableArr = {"Band type", "From your wishlist", "Position of the band", getPosition(), "Layout", BandRowBase.getLayoutName(config), "Number of wines", wineCount};
        Analytics.getInstance().track(showBand, serializableArr);
        return onCreateViewHolder;
    }

    /**
     * Maps vintage id to its wishlist row for the comparator. With duplicate ids, the later row
     * replaces the earlier one; a null id becomes a null key, which HashMap accepts.
     */
    public final HashMap buildVintageMap() {
        HashMap hashMap = new HashMap();
        for (UserVintage ui : wishlistVintages) {
            hashMap.put(ui.getVintage_id(), ui);
        }
        return hashMap;
    }

    @Override
    public final BubblesTextureView.Scheme getScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

    @Override
    public final String getTitle() {
        return activity.getString(titleResId);
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_wishlist_fill_24dp;
    }

    /**
     * synchronized, so concurrent loads on the same binder run one after another and do not
     * interleave their writes to wishlistVintages and config.
     */
    @Override
    public final synchronized void loadData(LoadCallback loadParams) throws IOException {
        onLoadStart(loadParams);

        ArrayList<Vintage> arrayList = new ArrayList<>();
        // Wishlisted vintages of the current user
        QueryBuilder queryBuilder = AppDatabase.getSession().queryBuilder(UserVintage.class);
        WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
        WhereCondition[] wishlistedConditions = {UserVintageDao.Properties.Wishlisted_at.isNotNull()};
        queryBuilder.where(userCondition, wishlistedConditions);
        // Only rows for the current user with a non-null Wishlisted_at are returned.
        wishlistVintages = queryBuilder.list();

        // With 0 or 1 wishlisted rows, the band is hidden before any price request is made.
        if (wishlistVintages.size() < 2) {
            hideBand();
            return;
        }

        ArrayList<Long> arrayList2 = new ArrayList<>();
        List<UserVintage> list = wishlistVintages;
        if (list != null) {
            for (UserVintage vintage : list) {
                // Rows without a vintage id are skipped, so the id list can be shorter than
                // wishlistVintages.
                if (vintage.getVintage_id() != null) {
                    arrayList2.add(vintage.getVintage_id());
                }
            }
        }
        PriceAvailabilityResponse prices = PriceAvailabilityRepository.getPrices(arrayList2);
        // A missing response or a missing vintages map hides the band.
        if (prices == null || prices.vintages == null) {
            hideBand();
            return;
        }
        // setTransactionSuccessful is reached only if the loop finishes without throwing;
        // endTransaction runs in finally either way.
        AppDatabase.beginTransaction();
        try {
            for (long vintageId : prices.vintages.keySet()) {
                Vintage load = AppDatabase.getVintageDao().load(vintageId);
                // Ids with no local Vintage row are skipped; their prices are not stored either.
                if (load != null) {
                    PriceAvailabilityBackend priceAvailabilityBackend = prices.vintages.get(vintageId);
                    // The price is stored even when the vintage is then left out of the band, for
                    // example when its price is null or its type is not in availableTypes.
                    PriceAvailabilityRepository.storePrices(vintageId, priceAvailabilityBackend, prices.market);
                    // A vintage is kept only if its backend entry and price are non-null and the
                    // price type is in availableTypes.
                    if (!(priceAvailabilityBackend == null || priceAvailabilityBackend.price == null || !PriceAvailabilityRepository.availableTypes.contains(priceAvailabilityBackend.price.type))) {
                        arrayList.add(load);
                    }
                }
            }
            AppDatabase.setTransactionSuccessful();
        } finally {
            AppDatabase.endTransaction();
        }
        if (arrayList.size() >= 2) {
            try {
                // Any exception from the sort is ignored, and the band is still bound with the
                // list as it stands.
                Collections.sort(arrayList, new SortComparator(buildVintageMap(), 1));
            } catch (Exception ignored) {
            }
            int maxWineQuantity = 50;
            // Example: with 73 priced vintages, subList(50, 73).clear() removes the last 23,
            // leaving the first 50 in sorted order.
            if (arrayList.size() > maxWineQuantity) {
                arrayList.subList(maxWineQuantity, arrayList.size()).clear();
            }

            bindBand(arrayList, activity, fragmentManager, actionBand, band_pos);
            // A fixed English title is set here, while getTitle reads titleResId instead.
            config.title = "From your wishlist";

            config.showTitle = true;
            BandResultCache.store(arrayList);
            // Saved after the cap, so the show event reports at most 50.
            wineCount = arrayList.size();
            onBandLoaded();
            return;
        }

        // Reached when fewer than two wishlisted vintages had a usable price.
        hideBand();
    }

    @Override
    public final int getBandType() {
        return DEFAULT_POSITION;
    }

    @Override
    public final Uri getImageUri() {
        // This band supplies no image.
        return null;
    }
}
