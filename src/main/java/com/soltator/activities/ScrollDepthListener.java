/*
 * Scroll listener that, each time the list comes to rest, tracks how far down it is as a rounded
 * percentage for the host's vintage.
 */
package com.soltator.activities;

import app.analytics.Analytics;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollDepthListener extends RecyclerView.OnScrollListener {
	public final ReviewHostActivity host;

	public ScrollDepthListener(ReviewHostActivity host) {
		super();
		this.host = host;
	}

	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// State 0 is RecyclerView's idle state.
		if(newState == 0) {
			int offset = recyclerView.computeVerticalScrollOffset();
			int range = recyclerView.computeVerticalScrollRange();
			int extent = recyclerView.computeVerticalScrollExtent();
			// Example: offset 300, range 1300 and extent 500 give 300*100/800 = 37.5, which is
			// tracked as 38.
			float depth = (float)offset * 100.0F / (float)(range - extent);
			newState = Math.round(depth);
			this.host.tracker.track(Analytics.AnalyticsEvent.WINE_SCREEN_SCROLL, "vintage id", this.host.vintageId, "scroll_depth_percentage", newState);
		}

	}
}
