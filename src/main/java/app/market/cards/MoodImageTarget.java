package app.market.cards;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.soltator.marketsection.R;

import java.util.regex.Pattern;

import app.ui2.ImageColorHelper;

/**
 * Image target for mood images.
 */
public final class MoodImageTarget implements ml.c0_2 {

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
    public final void onBitmapLoaded(Bitmap bitmap, ml.t_2.e_2 source) {
        // ruby_bold is the fallback color passed to the palette lookup. The background takes the
        // color derived from the bitmap.
        int colorAboveDetail = u2.b_2.getColor(imageView.getContext(), R.color.ruby_bold);
        int colorBelowDetail = ImageColorHelper.getPaletteColor(bitmap, colorAboveDetail, 2);
        imageView.setBackgroundColor(colorBelowDetail);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public final void onPrepareLoad(Drawable placeholder) {
        imageView.setImageResource(R.drawable.thumbnail_placeholder_square);

    }
}
