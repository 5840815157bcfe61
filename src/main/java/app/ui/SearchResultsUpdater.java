/*
 * Runnable that pushes new filter results into the band state of the search results adapter. It
 * copies the search text, merchant, filter values, deep-dive and items into the state, marks it
 * active and tracks a band-shown analytics event. It then clears the adapter items, rebinds the
 * current results and notifies the state's range or listener. Nothing happens when the adapter has
 * no state.
 */
package app.ui;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.ArrayList;
import java.util.List;

import app.review.AdapterState;
import app.adapters.ReviewSectionHolder;
import app.analytics.Analytics;

public final class SearchResultsUpdater implements Runnable {
	public final SearchAllSoltatorFragment2 host;
	public final Country country;
	public final Grape grape;
	public final GrapeDeepdive deepdive;
	public final WineStyle wineStyle;
	public final List items;

	public SearchResultsUpdater(Country country, Grape grape, WineStyle wineStyle, SearchAllSoltatorFragment2 host, GrapeDeepdive deepdive, List items) {
		this.host = host;
		this.country = country;
		this.grape = grape;
		this.deepdive = deepdive;
		this.wineStyle = wineStyle;
		this.items = items;
	}

	@Override
	public final void run() {
		SearchAllSoltatorFragment2 host = this.host;
		Country country = this.country;
		Grape grape = this.grape;
		GrapeDeepdive deepdive = this.deepdive;
		WineStyle wineStyle = this.wineStyle;
		List items = this.items;

		ReviewSectionHolder resultsAdapter = host.resultsAdapter;
		Merchant merchant = host.merchant;
		String searchText = host.searchText;

		AdapterState bandState = resultsAdapter.state;
		if (bandState != null) {
			// The previous active flag is saved so the check below can tell whether the band has
			// just become active.
			boolean wasActive = bandState.active;
			bandState.searchText = searchText;
			bandState.country = country;
			bandState.grape = grape;
			bandState.merchant = merchant;
			bandState.deepdive = deepdive;
			bandState.wineStyle = wineStyle;
			bandState.items = items;
			if (bandState != null) {
				bandState.active = true;
				resultsAdapter.tracker.track(Analytics.AnalyticsEvent.SEARCH_WINE_BAND_SHOW);
				// The list is empty, so clearing and adding leaves the adapter items empty before
				// bindResults runs with the existing results.
				ArrayList<Object> newItems = new ArrayList<>();
				synchronized (resultsAdapter) {
					resultsAdapter.items.clear();
					synchronized (resultsAdapter) {
						resultsAdapter.loader.setLoading(false);
						resultsAdapter.items.addAll(newItems);
						resultsAdapter.bindResults(resultsAdapter.results, true);
					}
				}
			}
			AdapterState state = resultsAdapter.state;
			boolean isVisibleState = state.active;
			// Since active was just set to true, this fires only when the band was inactive
			// before, and then updates range 0 with count 1.
			if (wasActive != isVisibleState) {
				if (isVisibleState) {
					state.updateRange(0, isVisibleState ? 1 : 0);
				} else {
					state.listener.onCleared(state, isVisibleState ? 1 : 0);
				}
			}
			AdapterState state2 = resultsAdapter.state;
			// The bound listener is called with count 1 on every run, after any range update.
			if (state2.active) {
				state2.listener.onBound(state2, state2.active ? 1 : 0);
			}
		}
	}
}
