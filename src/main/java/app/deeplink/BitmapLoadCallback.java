/*
 * Picasso Target that places a loaded bitmap into the activity's parallax image. Failed and
 * pending loads change nothing, so the image keeps whatever it showed before.
 */
package app.deeplink;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.soltator.marketsection.activities.BaseMixedCaseActivity;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

public final class BitmapLoadCallback implements Target {

    public final BaseMixedCaseActivity activity;

    public BitmapLoadCallback(BaseMixedCaseActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable unused) {
        int default_id = BaseMixedCaseActivity.DEFAULT_ID;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // Runs once Picasso delivers the bitmap; parallaxImage must already be set, or the field
        // access throws NullPointerException.
        this.activity.parallaxImage.setParallax(bitmap);
    }

    @Override
    public final void onPrepareLoad(Drawable unused) {
        int default_id = BaseMixedCaseActivity.DEFAULT_ID;
    }


}
