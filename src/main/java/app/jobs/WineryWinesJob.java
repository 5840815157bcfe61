/*
 * Downloads a winery's wines, passing includeAll and a third argument of 0 to the request. It
 * saves each wine in a single transaction and then posts WineryWinesLoadedEvent. onCancel posts
 * WineryLoadFailedEvent, which, given ApiJob's cancel-on-Exception rule, also covers a request or
 * save that throws.
 */
package app.jobs;

import com.soltator.restmanager.vivinomodels.WineBackend;
import app.database.AppDatabase;
import events.WineryWinesLoadedEvent;
import rest.RestClient;
import wines.CoroutineUtils;

import java.util.List;
import events.WineryLoadFailedEvent;
import retrofit2.Response;

public final class WineryWinesJob extends ApiJob {

	public final long wineryId;
	public final boolean includeAll;

	public WineryWinesJob(final long wineryId, final boolean includeAll) {
		super(2, WineryWinesJob.class.getSimpleName());
		this.wineryId = wineryId;
		this.includeAll = includeAll;
	}

	@Override public final void onCancel(int currentRunCount, Throwable throwable) {
		postEvent(new WineryLoadFailedEvent());
	}

	@Override public final void onRun() throws Throwable {
		//Download the wines of this winery from the server
		Response listResponse = RestClient.getSoltatorGoRestInterface().getWineryWines(
				wineryId,
				includeAll,
				0).execute();

		if (listResponse.isSuccessful()) {
			// If listResponse.isSuccessful() is false, nothing is saved and no event is posted.
			List<WineBackend> stringVintageMap = (List<WineBackend>) listResponse.body();

			//Save wines
			AppDatabase.beginTransaction();
			try {
				for (WineBackend wineBackend : stringVintageMap) {
					CoroutineUtils.saveWine(wineBackend, false);

					// After saving, winery_id is set to this job's wineryId on the backend object
					// and its update() is called, so every wine in the list is attributed to the
					// requested winery.
					wineBackend.setWinery_id(wineryId);
					wineBackend.update();
				}
				AppDatabase.setTransactionSuccessful();

			} finally {
				AppDatabase.endTransaction();
			}

			postEvent(new WineryWinesLoadedEvent(wineryId));
		}
	}
}
