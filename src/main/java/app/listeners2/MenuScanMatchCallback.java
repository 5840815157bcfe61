package app.listeners2;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fills reviewsByVintage from a response mapping vintage id to reviews. Failures and unsuccessful
 * responses leave the map unchanged.
 */
public final class MenuScanMatchCallback implements z20.d_2<Map<Long, List<ReviewBackend>>> {
	public final WineListResultActivity activity;

	public MenuScanMatchCallback(WineListResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void d(z20.b_2<Map<Long, List<ReviewBackend>>> call, z20.a0_2<Map<Long, List<ReviewBackend>>> response) {
		if (response.a()) {
			Map<Long, List<ReviewBackend>> matches = response.b;
			Iterator<MenuScanMatch> iterator = this.activity.menuScanMatches.iterator();

			while (iterator.hasNext()) {
				MenuScanMatch menuScanMatch = iterator.next();
				// Null matches, matches without a vintage, and ids absent from the response are
				// skipped. Entries for other vintages are kept, and existing ones are overwritten.
				if (menuScanMatch != null && menuScanMatch.getVintage() != null && matches != null && matches.containsKey(menuScanMatch.getVintage().getId())) {
					List<ReviewBackend> matchedReviews = matches.get(menuScanMatch.getVintage().getId());
					this.activity.reviewsByVintage.put(menuScanMatch.getVintage().getId(), matchedReviews);
				}
			}
		}
	}

	@Override
	public final void f(z20.b_2<Map<Long, List<ReviewBackend>>> call, Throwable t) {
	}
}
