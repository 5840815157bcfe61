/*
 * Retrofit callback for a map from vintage id to review lists. On a successful response, it walks
 * the activity's menuScanMatches and stores into reviewsByVintage the list for each match whose
 * vintage id is a key. Failed calls and unsuccessful responses change nothing.
 */
package app.listeners2;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class MenuScanMatchCallback implements Callback<Map<Long, List<ReviewBackend>>> {
	public final WineListResultActivity activity;

	public MenuScanMatchCallback(WineListResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Call<Map<Long, List<ReviewBackend>>> call, Response<Map<Long, List<ReviewBackend>>> response) {
		if (response.isSuccessful()) {
			Map<Long, List<ReviewBackend>> matches = response.body();
			Iterator<MenuScanMatch> iterator = this.activity.menuScanMatches.iterator();

			while (iterator.hasNext()) {
				MenuScanMatch menuScanMatch = iterator.next();
				// Matches without a vintage and a null body are skipped, and a repeated vintage id
				// overwrites the same entry. For example, body {12: [r1]} with matches for
				// vintages 12 and 15 stores only 12 → [r1].
				if (menuScanMatch != null && menuScanMatch.getVintage() != null && matches != null && matches.containsKey(menuScanMatch.getVintage().getId())) {
					List<ReviewBackend> matchedReviews = matches.get(menuScanMatch.getVintage().getId());
					this.activity.reviewsByVintage.put(menuScanMatch.getVintage().getId(), matchedReviews);
				}
			}
		}
	}

	@Override
	public final void onFailure(Call<Map<Long, List<ReviewBackend>>> call, Throwable t) {
	}
}
