/*
 * Fades the toolbar's white title and subtitle in and the header image out as the app bar
 * collapses, deriving one alpha value from the bar's scroll offset.
 */
package app.listeners2;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public final ImageView imageView;
    public final Toolbar toolbar;

    public AppBarOffsetChangeListener(Toolbar toolbar, ImageView imageView) {
        this.toolbar = toolbar;
        this.imageView = imageView;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The collapsed fraction is scaled to 0-255, shifted down by 53, then passed through a log
        // curve. Fully collapsed gives 255-53=202, and log(202/75)*255 ≈ 252. Half collapsed gives
        // 128-53=75, and log(1)=0. Below that the argument is negative, log yields NaN, and the
        // int cast turns it into 0.
        int round = Math.round(Math.abs(((float) i) / ((float) appBarLayout.getTotalScrollRange())) * 255.0f) - 53;
        // titles fade in and the image fades out as the bar collapses
        round = Math.max((int) (Math.log(round / 75.0f) * 255.0d), 0);
        this.toolbar.setTitleTextColor(Color.argb(round, 255, 255, 255));
        this.toolbar.setSubtitleTextColor(Color.argb(round, 255, 255, 255));
        this.imageView.setImageAlpha(255 - round);
    }
}
