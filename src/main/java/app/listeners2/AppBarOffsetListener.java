/*
 * Fades toolbar titles and related views as an AppBarLayout collapses, using the curve that mode
 * selects: 0 for EditorialArticleActivity, 1 for PageDetailBaseActivity and any other value for
 * NonVintageLabelActivity. Each mode turns the collapse fraction, the offset over the total scroll
 * range, into an alpha from 0 to 255. The first two modes pass that alpha through a log curve, so
 * titles stay hidden until the bar is about half collapsed.
 */
package app.listeners2;

import android.graphics.Color;


import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.winedetails.NonVintageLabelActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int mode;
    public final BaseActivity activity;

    public AppBarOffsetListener(BaseActivity baseActivity, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBar, int offset) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                EditorialArticleActivity editorialArticleActivity = (EditorialArticleActivity) this.activity;
                int scrollRange = appBar.getTotalScrollRange();
                // The offset runs from 0 when expanded to minus the total range when collapsed, so
                // the fraction is 0 to 1. With range 300 and offset -150, alpha is 128.
                float offsetAlpha = Math.abs((float) offset / scrollRange);
                int alpha = Math.round(offsetAlpha * 255.0f);

                final int SHADOW_PIXELS = 53;
                // Alpha at or below 128 clamps to 0. At or below 53 the log gives NaN or negative
                // infinity, and the int cast with max also yields 0. Full collapse, alpha 255,
                // gives log(202/75)·255 ≈ 252.
                int titleAlpha = Math.max((int) (Math.log((alpha - SHADOW_PIXELS) / 75.0f) * 255.0d), 0);
                editorialArticleActivity.binding.toolbar.setTitleTextColor(Color.argb(titleAlpha, 255, 255, 255));
                editorialArticleActivity.binding.toolbar.setSubtitleTextColor(Color.argb(titleAlpha, 255, 255, 255));
                // The header image fades out as the title fades in.
                editorialArticleActivity.binding.headerImage.setImageAlpha(255 - titleAlpha);
                break;
            }
            case 1:
                PageDetailBaseActivity pageDetailBaseActivity = (PageDetailBaseActivity) this.activity;
                // 65025 / 255 is 255, so this is round(255 × -offset / range). With range 300 and
                // offset -200 it gives 170.
                int alpha2 = Math.round(65025.0f / appBar.getTotalScrollRange() / 255.0f * -offset);

                // Snaps to 255 once the bar is fully collapsed, so float rounding can't leave it
                // just short.
                if (Math.abs(offset) >= appBar.getTotalScrollRange()) {
                    alpha2 = 255;
                }
                int finalAlpha2 = alpha2 < 255 ? alpha2 : 255;

                final int SHADOW_PIXELS_2 = 53;
                int titleAlpha2;
                if (finalAlpha2 < 128) {
                    titleAlpha2 = 0;
                } else {
                    // Below 128 the titles stay hidden, from 250 up the alpha is used unchanged,
                    // and in between the log curve applies. For example, 200 gives log(147/75)·255
                    // ≈ 171.
                    titleAlpha2 = finalAlpha2 < 250 ? (int) (Math.log((finalAlpha2 - SHADOW_PIXELS_2) / 75.0f) * 255.0d) : finalAlpha2;
                }
                // The expanded title views get the complementary alpha, 84 in the example above,
                // so they fade out as the toolbar titles fade in.
                int alphaWhite2 = 255 - titleAlpha2;
                pageDetailBaseActivity.toolbar.setTitleTextColor(Color.argb(titleAlpha2, 255, 255, 255));
                pageDetailBaseActivity.toolbar.setSubtitleTextColor(Color.argb(titleAlpha2, 255, 255, 255));
                pageDetailBaseActivity.titleView.setTextColor(Color.argb(alphaWhite2, 255, 255, 255));
                pageDetailBaseActivity.subTitleView.setTextColor(Color.argb(alphaWhite2, 255, 255, 255));
                break;
            default:
                NonVintageLabelActivity nonVintageLabelActivity = (NonVintageLabelActivity) this.activity;
                int alpha3 = Math.round(65025.0f / appBar.getTotalScrollRange() / 255.0f * -offset);

                if (Math.abs(offset) >= appBar.getTotalScrollRange()) {
                    alpha3 = 255;
                }
                int finalAlpha3 = alpha3 < 255 ? alpha3 : 255;
                // This mode fades the toolbar text linearly, with no log curve.
                nonVintageLabelActivity.binding.toolbar.setTitleTextColor(Color.argb(finalAlpha3, 255, 255, 255));
                nonVintageLabelActivity.binding.toolbar.setSubtitleTextColor(Color.argb(finalAlpha3, 255, 255, 255));
                // Expanded is true only when the app bar is fully open at offset 0.
                nonVintageLabelActivity.isExpanded = offset == 0;
                break;
        }
    }
}
