/*
 * Fades the review toolbar's background, title and subtitle in as the app bar collapses, mapping
 * the remaining scroll distance to an alpha on each offset change.
 */
package app.listeners2;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.ReviewHostActivity;

public final class AppBarOffsetListener3 implements AppBarLayout.OnOffsetChangedListener
{

	public final ReviewHostActivity activity;

	public AppBarOffsetListener3(ReviewHostActivity reviewHostActivity)
	{
		this.activity = reviewHostActivity;

	}

	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int i)
	{
		int totalScrollRange = appBarLayout.getTotalScrollRange() + i;
		if (totalScrollRange < 400)
		{
			ReviewHostActivity reviewHostActivity = this.activity;
			reviewHostActivity.getClass();
			// The offset runs from 0 (expanded) down to minus the scroll range, so the sum is the
			// pixels left before collapse. At 0 left: 255 − 53 = 202, 202/75 ≈ 2.69, ln ≈ 0.99,
			// alpha 252. At 200 left the ratio is 1, so alpha is 0. Nearer 400 the log argument
			// turns negative, and the resulting NaN casts to 0.
			int max = Math.max((int) (Math.log((Math.round((Math.abs(((float) (totalScrollRange - 400)) / 400.0f)) * 255.0f) - 53) / 75.0f) * 255.0d), 0);
			reviewHostActivity.binding.toolbarBackground.setAlpha(((float) max) / 255.0f);
			reviewHostActivity.binding.toolbar.setTitleTextColor(Color.argb(max, 255, 255, 255));
			reviewHostActivity.binding.toolbar.setSubtitleTextColor(Color.argb(max, 255, 255, 255));
			return;
		}
		ReviewHostActivity reviewHostActivity2 = this.activity;
		reviewHostActivity2.getClass();
		reviewHostActivity2.binding.toolbarBackground.setAlpha(0.0f);
		reviewHostActivity2.binding.toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
		reviewHostActivity2.binding.toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255));
	}

}
