/*
 * Builds a band of vintages from one wine style chosen at random from a given list, shown with a
 * landscape image. loadWineStyles shuffles the style ids and derives a price range from the user's
 * recent wines. It then searches style by style until a search returns results, and hands those
 * results to the callback as a BandFragment inside an Entry. The chosen style name is kept in
 * styleName for the title, and a related style the user rates highly is kept in likedStyleName for
 * the subtitle. Subclasses supply the title format, the band source and the adapter preparation
 * step.
 */
package app.market.cards;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleRelatedDao;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.analytics.Analytics;
import app.bands.BandType;
import app.cache.BandResultCache;
import app.callbacks.ResultCallback;
import app.soldalin.BandAdapter;
import app.soldalin.BandScrollListener;
import app.soldalin.MarketBandAdapter;
import app.context.BandContext;
import app.database.AppDatabase;
import app.feed.BandFragment;
import app.jobs.SearchRequest;
import app.promo.BandList;
import app.ui2.BandSource;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Band showing vintages of one of the given wine styles, with a randomly picked landscape image.
 */
public abstract class SuperCardBand extends MarketBandAdapter {
    public FragmentActivity activity;

    public String styleName;
    public String likedStyleName;
    public final Analytics.AnalyticsEvent actionEvent;
    public final int imageResId;


    public SuperCardBand(BandContext callback, FragmentActivity activity) {
        super(callback);
        this.activity = activity;
        actionEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        // Picked once per instance, so the image stays the same across rebinds.
        imageResId = pickRandomImageId();
    }

    /**
     * Shared by every SuperCardBand instance as a pool of images not yet handed out;
     * pickRandomImageId drains it.
     */
    public static ArrayList<Integer> landscapeImageIds;

    /**
     * Creates the list on first use and refills it with the five landscape drawables only when it
     * is empty, so a partly drained pool is left unchanged.
     */
    public static void fillLandscapeImageIds() {
        if (landscapeImageIds == null) {
            landscapeImageIds = new ArrayList<>();
        }
        if (landscapeImageIds.isEmpty()) {
            landscapeImageIds.add(R.drawable.landscape_1);
            landscapeImageIds.add(R.drawable.landscape_2);
            landscapeImageIds.add(R.drawable.landscape_3);
            landscapeImageIds.add(R.drawable.landscape_4);
            landscapeImageIds.add(R.drawable.landscape_5);
        }
    }

    /**
     * Computes a price range around the median price of wines the user has recently dealt with. It
     * first looks at user vintages linked to the user's five most recent reviews. If none of those
     * has a positive median price, it falls back to the five most recent user vintages whose
     * joined label scan has status Matched. Returns null when neither set yields a price.
     */
    public static PriceRange computePriceRange() {
        QueryBuilder reviewQuery = AppDatabase.getReviewDao().queryBuilder();
        reviewQuery.where(android.support.v4.media.f_2.g(ReviewDao.Properties.UserId), new WhereCondition[0]);
        reviewQuery.orderDesc(ReviewDao.Properties.Created_at);
        reviewQuery.limit(5);
        List<Review> reviewList = reviewQuery.list();
        ArrayList<Long> reviewIds = new ArrayList<>();
        if (reviewList != null && !reviewList.isEmpty()) {
            for (Review item : reviewList) {
                reviewIds.add(item.getLocal_id());
            }
        }

        QueryBuilder vintageQuery = AppDatabase.getUserVintageDao().queryBuilder();
        vintageQuery.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                new WhereCondition[]{UserVintageDao.Properties.Review_id.in(reviewIds.toArray())});
        List<UserVintage> userVintageList = vintageQuery.list();
        // A null range means none of those vintages had a usable price, which triggers the
        // fallback query below.
        PriceRange range = computeMedianPriceRange(userVintageList);
        if (range != null) return range;

        // No vintages among last 5 ratings? Try to grab last 5 added vintages
        QueryBuilder<UserVintage> labelQuery = AppDatabase.getUserVintageDao().queryBuilder();
        labelQuery.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id));
        labelQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class)
                .where(LabelScanDao.Properties.Match_status.eq(MatchStatus.Matched));
        labelQuery.orderDesc(UserVintageDao.Properties.Id);
        labelQuery.limit(5);
        userVintageList = labelQuery.list();
        return computeMedianPriceRange(userVintageList);
    }

    /**
     * Collects the positive median prices from the vintages' price availability, skipping any
     * vintage with a missing link. It then finds their median and returns a range from half to one
     * and a half times that value, truncated to int. Example: prices 10, 20, 30, 40 give midIndex
     * 2 and a median of (30 + 20) / 2 = 25, so the minimum is 12 and the maximum 37. Prices 10,
     * 20, 30 give a median of 20, a minimum of 10 and a maximum of 30. Returns null for a null or
     * empty list, or when no price qualifies.
     */
    public static PriceRange computeMedianPriceRange(List<UserVintage> userVintageList) {
        if (userVintageList != null && !userVintageList.isEmpty()) {
            ArrayList<Float> prices = new ArrayList<>();
            for (UserVintage userVintage : userVintageList) {
                Vintage vintage = userVintage.getLocal_vintage();
                if (vintage != null && vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMedian() != null
                        && vintage.getPriceAvailability().getMedian().getAmount() > 0) {
                    prices.add(vintage.getPriceAvailability().getMedian().getAmount());
                }
            }
            if (!prices.isEmpty()) {
                Collections.sort(prices);
                int midIndex = prices.size() / 2;
                float median = (prices.size() % 2 == 0) ? (prices.get(midIndex) + prices.get(midIndex - 1)) / 2 : prices.get(midIndex);
                PriceRange pr = new PriceRange();
                Range r = new Range();
                pr.defaults = r;
                r.minimum = (int) (median - median * 0.5f);
                r.maximum = (int) (median + median * 0.5f);
                return pr;
            }
        }
        return null;
    }

    /**
     * Draws a random image from the shared pool and removes it, so consecutive bands get different
     * images until all five are used. When the draw empties the pool, the pool is refilled without
     * the image just picked, so the next band cannot repeat it. Example: with only landscape_3
     * left, landscape_3 is returned, the pool refills to five and landscape_3 is removed, leaving
     * four.
     */
    public int pickRandomImageId() {
        fillLandscapeImageIds();
        int index = new Random().nextInt(landscapeImageIds.size());
        int imageId = landscapeImageIds.get(index);
        landscapeImageIds.remove(index);
        if (landscapeImageIds.isEmpty()) {
            fillLandscapeImageIds();
            landscapeImageIds.remove((Integer) imageId);
        }

        return imageId;
    }
    @Override
    public final String getTitle() {
        return formatTitle(styleName);
    }

    @Override
    public final String getSubtitle() {
        // Only ExploreSomethingNewCard bands get a subtitle, and only when likedStyleName is set,
        // which loadWineStyles does when it finds a liked related style; every other case returns
        // null.
        if(this instanceof ExploreSomethingNewCard && !TextUtils.isEmpty(likedStyleName)) {
            return activity.getString(R.string.because_you_like_wine, likedStyleName);
        }
        return null;
    }

    public abstract String formatTitle(String styleName);

    @Override
    public final int getImageResId() {
        return imageResId;
    }

    @Override
    public final Uri getDeeplinkUri() {
        // getDeeplink returns null in this class, so the URI is null unless a subclass overrides
        // getDeeplink.
        if (getDeeplink() != null) {
            return Uri.parse(getDeeplink());
        }
        return null;
    }

    /**
     * The result loadWineStyles hands to onSuccess: the prepared adapter and the id of the user's
     * liked related style, which may be null.
     */
    public static final class Entry {
        public final BandFragment adapter;
        public final Long styleId;

        public Entry(BandFragment adapter, Long styleId) {
            this.adapter = adapter;
            this.styleId = styleId;
        }
    }

    public String getDeeplink() { return null; }

    /**
     * A null or empty list reports onError immediately. The list is shuffled in place, so the
     * caller's order changes. Styles are tried in the shuffled order, and the loop stops at the
     * first search that returns a non-null list, even an empty one. A style whose search throws
     * IOException is skipped, and if no style succeeds, onError is called once.
     */
    public final void loadWineStyles(ResultCallback callback, List<Long> wineStyles, BandType bandType) {
        if(wineStyles == null || wineStyles.isEmpty()) {
            callback.onError();
            return;
        }
        Collections.shuffle(wineStyles);
        PriceRange priceRange = computePriceRange();
        boolean success = false;
        for (long styleId : wineStyles) {
            QueryBuilder styleQuery = AppDatabase.getWineStyleDao().queryBuilder();
            styleQuery.where(WineStyleDao.Properties.Id.eq(styleId), new WhereCondition[0]);
            WineStyle style = (WineStyle) styleQuery.unique();
            if (style != null) {
                // Set before searching, so after a run of failures styleName holds the last style
                // tried. A style missing from the local table gives a null name.
                styleName = style.getName();
            } else {
                styleName = null;
            }
            SearchRequest search = new SearchRequest(null, styleId, null, null, null);
            search.offset = 0;
            // The search starts at offset 0 with a limit of 50. The price bounds apply only when
            // computePriceRange found a range.
            search.limit = 50;
            search.minRatings = 5;
            search.includeVintages = true;
            if (priceRange != null && priceRange.defaults != null) {
                search.priceMin = (float) priceRange.defaults.minimum;
                search.priceMax = (float) priceRange.defaults.maximum;
            }
            try {
                search.execute();
                ArrayList<Vintage> vintages = search.results;
                if (vintages != null) {

                    Long likedStyleId = null;
                    // Selects, among styles related to the current one, the user's style with more
                    // than 3 ratings and the highest ratings average; LIMIT 1 keeps at most one
                    // row.
                    String query2 = "SELECT USER_WINE_STYLE.* FROM USER_WINE_STYLE WHERE " + UserWineStyleDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() + " AND " + UserWineStyleDao.Properties.Ratings_count.columnName + " > 3 AND " + UserWineStyleDao.Properties.Style_id.columnName + " IN (SELECT WINE_STYLE_RELATED." + WineStyleRelatedDao.Properties.Related_id.columnName + " FROM WINE_STYLE_RELATED WHERE " + WineStyleRelatedDao.Properties.Style_id.columnName + " = " + styleId + ") ORDER BY " + UserWineStyleDao.Properties.Ratings_average.columnName + " DESC LIMIT 1";
                    Cursor userWineStylesCursor = AppDatabase.rawQuery(query2, null);
                    // Errors while reading the liked style are logged and do not stop the band
                    // from loading, and the cursor is closed in every case.
                    try {
                        userWineStylesCursor.moveToFirst();
                        List<UserWineStyle> wineStyles2 = AppDatabase.getUserWineStyleDao().loadAllDeepFromCursor(userWineStylesCursor);
                        if (!wineStyles2.isEmpty()) {
                            UserWineStyle likedStyle = wineStyles2.get(0);
                            if (likedStyle != null) {
                                likedStyleName = likedStyle.getWineStyle().getName();
                                likedStyleId = likedStyle.getStyle_id();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("d", "Exception: " + e);
                    } finally {
                        try {
                            userWineStylesCursor.close();
                        } catch (Exception err) {
                        }
                    }


                    final BandFragment adapter = new BandFragment(activity, actionEvent, getSource(), activity.getSupportFragmentManager(), bandType);
                    adapter.setItems(vintages);
                    adapter.name = getBandType();
                    // Subclass hook, run after the items and name are set and before the adapter
                    // refreshes.
                    prepareAdapter();
                    adapter.refreshCallback = null;
                    adapter.showTitle = true;
                    adapter.refresh();

                    adapter.bandPosition = getBandPosition();
                    BandResultCache.put(vintages);
                    Entry entry = new Entry(adapter, likedStyleId);
                    success = true;
                    callback.onSuccess(entry);
                    // Stops at the first style that produced results, so at most one Entry reaches
                    // the callback.
                    break;
                }
            } catch (IOException e) {
            }
        }
        if(!success) {
            callback.onError();
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        BandList.BandListHolder holder = (BandList.BandListHolder) viewHolder;
        Entry item = (Entry) getItem(position);
        holder.recyclerView.setAdapter(item.adapter);
        BandFragment adapter = item.adapter;
        final List<Vintage> vintages = adapter.getVintages();
        // Clearing first keeps a reused holder from collecting one scroll listener per bind.
        holder.recyclerView.clearOnScrollListeners();
        holder.recyclerView.addOnScrollListener(new BandScrollListener(this, adapter, vintages));
        BandAdapter.applyPriceAvailability(0, 3, adapter, vintages, null);
        // The Style_id reported here is the Entry's liked style id, which may be null, not the id
        // of the style that was searched.
        trackBandShown(getBandPosition(), "Style_id", item.styleId, "Layout", "Perfect Bottles");
    }

    public abstract void prepareAdapter();

    public abstract BandSource getSource();
}
