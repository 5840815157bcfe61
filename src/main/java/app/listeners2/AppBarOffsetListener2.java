/*
 * Listener the app bar calls on each offset change, writing text colours into the activity's
 * binding views and setting appBarExpanded, which is true only at offset 0 and false on any
 * partial collapse.
 */
package app.listeners2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.ExploreResultsActivity;

public final class AppBarOffsetListener2 implements AppBarLayout.OnOffsetChangedListener {
	public final ExploreResultsActivity activity;

	public AppBarOffsetListener2(ExploreResultsActivity activity) {
		this.activity = activity;
	}

	// Fades the toolbar titles in and the header texts out as the app bar collapses.
	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

		ExploreResultsActivity activity = this.activity;

		// Equals 255 * -verticalOffset / totalScrollRange, so a 300 px scroll range at offset -150
		// gives 127.5, which rounds to 128.
		int alpha = Math.round(65025.0F / appBarLayout.getTotalScrollRange() / 255.0F * (float) (-verticalOffset));

		if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
			alpha = 255;
		}

		if (alpha >= 255) {
			alpha = 255;
		}

		// Below 128 the toolbar text stays invisible; from 128 to 249 a log curve applies, giving
		// 0 at 128 and 171 at 200, while 250 and above stay as computed.
		if (alpha < 128) {
			alpha = 0;
		} else if (alpha < 250) {
			float scaled = (float) (alpha - 53) / 75.0F;
			alpha = (int) (Math.log((double) scaled) * 255.0);
		}

		activity.binding.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
		activity.binding.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
		activity.binding.headerTitle.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
		activity.binding.headerSubtitle.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
		activity.appBarExpanded = verticalOffset == 0;
	}
}
