/*
 * Image helpers for color and display. getPaletteColor picks a light or dark vibrant color from a
 * bitmap with the Palette library, and returns a default when no such swatch exists. Two Picasso
 * transformations are prepared: one paints the image over the smoke_bright color, and one rounds
 * the corners with a transparent border. getTransformations fills a shared list with both, in that
 * order, on its first call and returns the same list afterwards.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import utils.NetworkUtils;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.Transformation;
import androidx.palette.graphics.Palette;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import androidx.palette.graphics.Target;

public final class ImageColorHelper {

    /**
     * A type of 1 selects LIGHT_VIBRANT, and any other value selects DARK_VIBRANT. A missing
     * swatch, or any exception during palette generation, returns defaultColor. For example, type
     * 2 on an image with no dark vibrant swatch gives defaultColor.
     */
    public static int getPaletteColor(Bitmap bitmap, int defaultColor, int type) {
        try {
            int colorFromPalette;
            if (type == 1) {
                Target type1 = Target.LIGHT_VIBRANT;
                Palette palette = new Palette.Builder(bitmap).generate();
                Palette.Swatch type2 = palette.getSwatchForTarget(type1);
                colorFromPalette = type2 != null ? type2.getRgb() : defaultColor;
            } else {
                Target type1 = Target.DARK_VIBRANT;
                Palette palette = new Palette.Builder(bitmap).generate();
                Palette.Swatch type2 = palette.getSwatchForTarget(type1);
                colorFromPalette = type2 != null ? type2.getRgb() : defaultColor;
            }
            return colorFromPalette;
        } catch (Exception e) {
            Log.e("ViewHelper", e.getMessage());
            return defaultColor;
        }
    }

    public static Transformation greyBackground = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            // RGB_565 has no alpha channel. Filling the bitmap with smoke_bright first makes
            // transparent parts of the source show grey instead of black.
            Bitmap destination = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
            int backgroundColor = ContextCompat.getColor(CoreApplication.instance, R.color.smoke_bright);

            destination.eraseColor(backgroundColor);
            Canvas canvas = new Canvas(destination);
            // The source is drawn unscaled at the origin, so the result has exactly the source's
            // size.
            canvas.drawBitmap(source, new Matrix(), null);
            // Picasso expects a transformation that returns a new bitmap to recycle the source
            // itself, so the source must not be used after this line.
            source.recycle();
            return destination;
        }

        @Override
        public String key() {
            // Picasso puts this key into its cache key, so it must stay unique among the
            // transformations applied to the same image.
            return "grey_background";
        }
    };

    public static Transformation glideOptions;

    static {
        RoundedTransformationBuilder glideOptionsBuilder = new RoundedTransformationBuilder();
        glideOptionsBuilder.cornerRadiusDp(4.0f);
        // The border width is given in pixels, so 0.65dp is converted first. The corner radius is
        // set directly in dp.
        glideOptionsBuilder.borderWidth(NetworkUtils.dpToPx(0.65f));
        glideOptionsBuilder.borderColor(Color.TRANSPARENT);
        glideOptions = glideOptionsBuilder.build();
    }

    public static final ArrayList transformations = new ArrayList();

    /**
     * The list is filled only while it is empty, so repeated calls return the same list with two
     * entries. The grey background runs before the rounding.
     */
    public static ArrayList getTransformations() {
        if (transformations.isEmpty()) {
            transformations.add(greyBackground);
            transformations.add(glideOptions);
        }
        return transformations;
    }
}
