/*
 * Loads a winery's best-rated vintages. fetchBestRatedResult downloads them, saves each locally
 * and fetches price availability, then rereads the saved rows and keeps those that pass its
 * filters. onRun posts the result tagged with requestId, or WineryLoadFailedEvent. ApiJob cancels
 * on any Exception and onCancel posts the same failure event, so a thrown error also ends in
 * WineryLoadFailedEvent.
 */
package app.jobs;

import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import comparators.SortComparator;
import app.database.AppDatabase;
import app.explore.ExploreRequestResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import events.WineryLoadFailedEvent;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class WineryBestRatedJob extends ApiJob {

	public static final int ZERO_VALUE = 0;
	public Long requestId;
	public final long wineryId;
	public final boolean includePrices;

	public WineryBestRatedJob(long requestId, long wineryId) {
		super(2, WineryBestRatedJob.class.getSimpleName());
		this.requestId = requestId;
		this.wineryId = wineryId;
		// Always true here, so the price fetch always runs.
		includePrices = true;
	}

	@Override public final void onCancel(int currentRunCount, Throwable throwable) {
		postEvent(new WineryLoadFailedEvent());
	}

	@Override public final void onRun() throws Throwable {
		// fetchBestRatedResult returns null only when listResponse.isSuccessful() is false, and then a failure
		// event is posted.
		ExploreRequestResult result = fetchBestRatedResult();
		if (result != null) {
			postEvent(result);
		} else {
			postEvent(new WineryLoadFailedEvent());
		}
	}

	/**
	 * Fetches and stores the best-rated vintages of the winery.
	 *
	 * @return up to ten stored vintages that have price availability and a ratings average,
	 *         sorted, or null if the request was not successful
	 */
	public final ExploreRequestResult fetchBestRatedResult() throws Throwable {
		Response listResponse = api()
				.getWineryBestRated(wineryId).execute();

		ArrayList<Long> ids;
		PriceAvailabilityResponse priceResponse;

		if (listResponse.isSuccessful()) {
			List<VintageBackend> backendList = (List<VintageBackend>) listResponse.body();
			ids = new ArrayList<>();

			// Persist vintages and collect IDs
			AppDatabase.beginTransaction();
			try {
				for (VintageBackend vintageBackend : backendList) {
					VintageUtils.saveVintage(vintageBackend, false);
					ids.add(vintageBackend.getId());
				}
				AppDatabase.setTransactionSuccessful();
			} finally {
				AppDatabase.endTransaction();
			}

			if (includePrices) {
				ArrayList<Long> idsForPrices = new ArrayList<>();
				for (VintageBackend vintageBackend : backendList) {
					idsForPrices.add(vintageBackend.getId());
				}
				// A null priceResponse, whether from this call or with prices turned off, makes
				// every vintage skip below, leaving the result list empty.
				priceResponse = PriceAvailabilityRepository.fetchAvailability(idsForPrices);
			} else {
				priceResponse = null;
			}

			// Build filtered result set (max 10, sorted)
			List<Vintage> foundList = new ArrayList<>();
			QueryBuilder vintageQuery = AppDatabase.getVintageDao().queryBuilder();
			vintageQuery.where(VintageDao.Properties.Id.in(ids.toArray()), new WhereCondition[0]);
			List<Vintage> vintages = vintageQuery.list();

			if (vintages != null) {
				for (Vintage vintage : vintages) {
					if (VintageUtils.getWine(vintage) == null) continue;
					if (priceResponse == null) continue;
					// A vintage is kept only when its wine is stored, the price response lists its
					// id, and it has a ratings average.
					if (priceResponse.vintages == null || !priceResponse.vintages.containsKey(vintage.getId())) continue;
					if (vintage.getLocal_statistics() == null || vintage.getLocal_statistics().getRatings_average() == null) continue;

					foundList.add(vintage);
					// The cap applies before sorting. With 15 passing vintages, the first 10 in
					// query order are kept, and only those are sorted by SortComparator(8).
					if (foundList.size() >= 10) break;
				}
				Collections.sort(foundList, new SortComparator(8));
			}

			ExploreRequestResult result = new ExploreRequestResult();
			result.vintages = (ArrayList<Vintage>) foundList;
			// requestId is copied so the receiver can match this result to its request.
			result.requestId = requestId;
			return result;
		} else {
			return null;
		}
	}

}
