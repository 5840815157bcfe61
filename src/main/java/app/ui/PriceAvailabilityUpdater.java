/*
 * Refreshes one page of search rows once price availability has loaded.
 */
package app.ui;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.ArrayList;
import java.util.List;

import app.context.BandContext;
import app.ui2.PriceAvailabilityRepository;

public final class PriceAvailabilityUpdater implements PriceAvailabilityRepository.PriceAvailabilityListener {
	public final SearchAllSoltatorFragment2 host;
	public final long page;
	public final List items;

	public PriceAvailabilityUpdater(long page, SearchAllSoltatorFragment2 host, ArrayList items) {
		this.host = host;
		this.page = page;
		this.items = items;
	}

	@Override
	public final void onPriceAvailabilityLoaded(PriceAvailabilityResponse priceAvailabilityResponse) {
		SearchAllSoltatorFragment2 host = this.host;
		long page = this.page;
		List items = this.items;
		BandContext bandContext = host.resultsAdapter;
		// Notifies only when an adapter exists and already holds the whole range. For example,
		// with page size 20, page 2 and 5 items, it needs at least 45 rows and then marks
		// positions 40 to 44 as changed.
		if (bandContext != null && bandContext.getItemCount() >= host.pagingHelper.getPageSize() * page + items.size()) {
			host.resultsAdapter.notifyItemRangeChanged((int) (page * host.pagingHelper.getPageSize()), items.size());
		}
	}
}
