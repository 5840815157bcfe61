/*
 * Builds the wishlist band from local rows plus network prices. fetchContent reads the current
 * user's wishlisted rows, records each wishlist date and fetches prices for those vintages. It
 * keeps the vintages whose price type is accepted, loading a missing vintage from the server when
 * needed. The survivors are sorted, capped at 50, cached and wrapped in a BandFragment inside a
 * PlaceViewHolder for the callback. createViewHolder later reads that holder to log how many wines
 * it shows.
 */
package app.market.cards;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.feed.BandFragment;
import app.listeners2.SortComparator;
import app.promo.BandList;
import app.session.UserSession;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.BubblesTextureView;

import app.analytics.Analytics;
import app.context.BandContext;
import app.bands.BandType;
import app.cache.BandResultCache;
import app.callbacks.ResultCallback;
import app.database.AppDatabase;
import app.ui2.BandSource;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.greendao.query.WhereCondition;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;

public final class WishlistBandBinder extends PlaceAction {

	public final int TITLE_RES = R.string.from_your_wish_list;
	public final Analytics.AnalyticsEvent bandType = Analytics.AnalyticsEvent.MARKET_SHOW_BAND;
	/**
	 * Wishlist date per vintage id. It is filled from the database rows and gains extra entries
	 * for priced vintages whose id differs from the wishlisted one. It persists across fetches,
	 * which the synchronized fetchContent runs one at a time.
	 */
	public final HashMap<Long, Date> wishlistedAt = new HashMap<>();

	public WishlistBandBinder(BandContext context, FragmentActivity activity) {
		super(context, activity);
	}

	@Override public final BandType getBandCategory() {
		return BandType.WINES_FROM_YOUR_WISH_LIST;
	}

	@Override public final String getBandName() {
		return "From your wishlist";
	}

	@Override public final synchronized void fetchContent(final ResultCallback callback) throws IOException {
		final List<Vintage> vintages = new ArrayList<>();
		QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
		// A row qualifies only if it belongs to the current user and has a non-null wishlist date.
		WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
		WhereCondition[] moreConditions = {UserVintageDao.Properties.Wishlisted_at.isNotNull()};
		queryBuilder.where(userCondition, moreConditions);
		final List<UserVintage> userVintages = queryBuilder.list();
		
		for (UserVintage uv : userVintages) {
			wishlistedAt.put(uv.getVintage_id(), uv.getWishlisted_at());
		}
		// This threshold counts rows, including any with a null vintage id, and fails before any
		// network request. The dates above are recorded even when it fails.
		if (userVintages.size() < 2) {
			callback.onError();
			return;
		}

		List<Long> vIds = new ArrayList<>();
		for (UserVintage userVintage : userVintages) {
			Long vintageId = userVintage.getVintage_id();
			if (vintageId != null) {
				vIds.add(vintageId);
			}
		}

		// Fetch prices for the wishlisted vintages
		PriceAvailabilityResponse response = PriceAvailabilityRepository.fetchPrices(vIds);
		// A null response, or one without a vintages map, skips straight to onError.
		if (response != null && response.vintages != null) {
			// All price and vintage writes in the loop share one transaction. endTransaction runs
			// in finally so the transaction is always closed, and setTransactionSuccessful is
			// reached only if the loop completes without throwing.
			AppDatabase.beginTransaction();
			try {
				// Only ids present in the response are visited, and each needs a local Vintage row
				// before its price is stored.
				for (Long vintageId : response.vintages.keySet()) {
					Vintage vintage = AppDatabase
							.getVintageDao().load(vintageId);
					if (vintage != null) {
						// ... see if we can get a price for this vintage ...
						PriceAvailabilityBackend price = response.vintages.get(vintageId);
						PriceAvailabilityRepository.storePrices(vintageId, price, response.market);
						// Prices are stored for every locally known vintage, but a vintage joins
						// the band only when its price type is in priceTypes.
						if (price != null && price.price != null && PriceAvailabilityRepository.priceTypes.contains(price.price.type)){
							// got price ...
							Vintage v = AppDatabase.getVintageDao().load(price.vintage.id);
							if (v == null) {
								Response vintageResponse =
										UserSession.getInstance().getRestInterface().
										getVintage(vintage.getWine_id(),
												price.vintage.year).execute();
								if(vintageResponse.isSuccessful()) {
									VintageBackend vintageBackend = (VintageBackend) vintageResponse.body();
									VintageUtils.saveVintage(vintageBackend, false);
									v = AppDatabase.getVintageDao()
											.load(vintageBackend.getId());
								}
							}
							if (v != null) {
								vintages.add(v);
								// The date is copied to the shown vintage's id: if vintage 10 was
								// wishlisted and priced as vintage 11, wishlistedAt gains key 11
								// holding the date stored for 10.
								wishlistedAt.put(v.getId(), wishlistedAt.get(vintageId));
							}
						}
					}
				}
				AppDatabase.setTransactionSuccessful();
			} finally {
				AppDatabase.endTransaction();
			}
			// Sorting happens before trimming, so with 63 priced wines the sorted first 50 are
			// kept and subList(...).clear() removes the other 13 in place.
			if (vintages.size() >= 2) {
				Collections.sort(vintages, new SortComparator(this, 2));
				final int MAX_ITEMS = 50; // limit the number of items
				if (vintages.size() > MAX_ITEMS) {
					vintages.subList(MAX_ITEMS, vintages.size()).clear();
				}
				BandResultCache.put(vintages);
				BandFragment bandFragment = new BandFragment(activity,
						BandSource.MARKET_FROM_YOUR_WISHLIST, false,
						BandType.WINES_FROM_YOUR_WISH_LIST);
				bandFragment.title = "From your wishlist";
				bandFragment.setVintages(vintages);
				bandFragment.showHeader = true;
				bandFragment.bandPosition = getBandPosition();
				
				callback.onResult(new PlaceViewHolder(bandFragment));
				return;
			}
		}
		callback.onError();
	}

	@Override public final BandList.BandListHolder createViewHolder(ViewGroup parent) {
		BandList.BandListHolder holder = super.createViewHolder(parent);
		// Casts item 0 to the PlaceViewHolder type that a successful fetchContent delivers, and
		// logs its wine count with the show event.
		PlaceViewHolder placeViewHolder = (PlaceViewHolder)getItem(0);
		Analytics.getInstance().track(
				bandType,
				"Band type", "From your wishlist",
				"Position of the band", getBandPosition(),
				"Layout", "Perfect Bottles",
				"Number of wines", placeViewHolder.bandsView.getItemCount());
		return holder;
	}

	@Override @SuppressWarnings("deprecation")
	public final BubblesTextureView.Scheme getScheme() {
		return BubblesTextureView.Scheme.CASETTA;
	}

	@Override public final String getTitle() { return activity.getString(TITLE_RES); }
	@Override public final Uri getImageUri() { return null; }
	@Override public final int getIconRes() { return R.drawable.ic_wishlist_fill_24dp; }
	@Override public final int getPosition() { return 0; }
}
