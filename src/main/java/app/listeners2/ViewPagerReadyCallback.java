/*
 * When market settings finish loading, attaches the activity's pagerAdapter to the ViewPager2 held
 * in binding.emailField, then calls updateTabIcons once the pager has its adapter.
 */
package app.listeners2;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.HomeActivity;

import app.promo.MarketSettingsProvider;

public final class ViewPagerReadyCallback implements MarketSettingsProvider.Listener {
	public final HomeActivity activity;

	@Override
	public final void onLoaded() {
		HomeActivity activity = this.activity;
		((ViewPager2) activity.binding.emailField).setAdapter(activity.pagerAdapter);
		activity.updateTabIcons();
	}

	public ViewPagerReadyCallback(HomeActivity activity) {
		this.activity = activity;
	}
}
