/*
 * Keeps the winery screen's tab state in step with its pager: each page selection stores the index
 * in selectedTab and calls updateTabSelection(true), while scroll callbacks do nothing.
 */
package app.listeners2;

import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.WineryDetailsActivity;

public final class WineryDetailsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final WineryDetailsActivity activity;

    public WineryDetailsPageChangeListener(WineryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // selectedTab is written before updateTabSelection runs, so that call sees the new index.
        activity.selectedTab = i;
        activity.updateTabSelection(true);
    }
}
