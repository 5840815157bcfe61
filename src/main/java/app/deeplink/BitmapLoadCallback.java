package app.deeplink;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.soltator.marketsection.activities.BaseMixedCaseActivity;

import ml.c0_2;
import ml.t_2;

/**
 * Only a successful load changes the screen, by setting the bitmap as the parallax image. A
 * failure or the prepare step leaves the view as it is.
 */
public final class BitmapLoadCallback implements c0_2 {

    public final BaseMixedCaseActivity activity;

    public BitmapLoadCallback(BaseMixedCaseActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable unused) {
        int default_id = BaseMixedCaseActivity.DEFAULT_ID;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, t_2.e_2 loadedFrom) {
        this.activity.parallaxImage.setParallax(bitmap);
    }

    @Override
    public final void onPrepareLoad(Drawable unused) {
        int default_id = BaseMixedCaseActivity.DEFAULT_ID;
    }


}
