/*
 * Picasso target for mood images. It shows a square placeholder while loading, and a red
 * placeholder background with the placeholder image on failure. On success it shows the bitmap
 * over a background color taken from the bitmap's palette.
 */
package app.market.cards;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.soltator.marketsection.R;

import java.util.regex.Pattern;

import app.ui2.ImageColorHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import androidx.core.content.ContextCompat;

/**
 * Image target for mood images.
 */
public final class MoodImageTarget implements Target {

    /**
     * Picasso keeps targets only weakly, so the caller must hold this object until loading ends or
     * the callbacks may never arrive.
     */
    public final ImageView imageView;

    public MoodImageTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable placeHolderDrawable) {
        Pattern pattern = SuperCardBase.PATTERN;
        Log.e("j0", android.support.v4.media.e_2.j("Exception while loading mood image:").append(e.getMessage()).toString());
        imageView.setBackgroundResource(R.drawable.winecard_red_placeholder);
        imageView.setImageResource(R.drawable.thumbnail_placeholder_square);

    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom source) {
        int colorAboveDetail = ContextCompat.getColor(imageView.getContext(), R.color.ruby_bold);
        // ruby_bold is passed to ImageColorHelper.getPaletteColor along with the bitmap, and the
        // returned color fills the view's background behind the image.
        int colorBelowDetail = ImageColorHelper.getPaletteColor(bitmap, colorAboveDetail, 2);
        imageView.setBackgroundColor(colorBelowDetail);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onPrepareLoad(Drawable placeholder) {
        imageView.setImageResource(R.drawable.thumbnail_placeholder_square);

    }
}
