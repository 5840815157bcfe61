package app.listeners2;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.PagerHostActivity;

import app.promo.MarketSettingsProvider;

public final class ViewPagerReadyCallback implements MarketSettingsProvider.Listener {
	public final PagerHostActivity activity;

	/**
	 * The adapter is attached only after market settings load, and the tabs are set up after the
	 * adapter exists.
	 */
	@Override
	public final void onLoaded() {
		PagerHostActivity activity = this.activity;
		((ViewPager2) activity.binding.viewPager).setAdapter(activity.pagerAdapter);
		activity.setupTabs();
	}

	public ViewPagerReadyCallback(PagerHostActivity activity) {
		this.activity = activity;
	}
}
