package app.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import utils.NetworkUtils;

import java.util.ArrayList;

public final class ImageColorHelper {

    /**
     * Type 1 selects one palette target and any other value selects the other. defaultColor is
     * returned when that swatch is absent or palette generation throws.
     */
    public static int getPaletteColor(Bitmap bitmap, int defaultColor, int type) {
        try {
            int colorFromPalette;
            if (type == 1) {
                e4.c_2 type1 = e4.c_2.e;
                e4.b_2 palette = new e4.b_2.b_3(bitmap).a();
                e4.b_2.d_2 type2 = (e4.b_2.d_2) palette.c.getOrDefault(type1, null);
                colorFromPalette = type2 != null ? type2.d : defaultColor;
            } else {
                e4.c_2 type1 = e4.c_2.g;
                e4.b_2 palette = new e4.b_2.b_3(bitmap).a();
                e4.b_2.d_2 type2 = (e4.b_2.d_2) palette.c.getOrDefault(type1, null);
                colorFromPalette = type2 != null ? type2.d : defaultColor;
            }
            return colorFromPalette;
        } catch (Exception e) {
            Log.e("ViewHelper", e.getMessage());
            return defaultColor;
        }
    }

    public static ml.e0 greyBackground = new ml.e0() {
        @Override
        public Bitmap transform(Bitmap source) {
            // RGB_565 has no alpha channel. Transparent parts of source show the background color
            // that is filled in first.
            Bitmap destination = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
            int backgroundColor = u2.b_2.getColor(CoreApplication.instance, R.color.smoke_bright);

            destination.eraseColor(backgroundColor);
            Canvas canvas = new Canvas(destination);
            canvas.drawBitmap(source, new Matrix(), null);
            // source is recycled here, so callers must not use it after the transform.
            source.recycle();
            return destination;
        }

        @Override
        public String key() {
            return "grey_background";
        }
    };

    public static qp.d_2 glideOptions;

    static {
        qp.e_2 glideOptionsBuilder = new qp.e_2();
        glideOptionsBuilder.b(4.0f);
        glideOptionsBuilder.c = NetworkUtils.dpToPx(0.65f);
        glideOptionsBuilder.a(android.R.color.transparent);
        glideOptions = new qp.d_2(glideOptionsBuilder);
    }

    public static final ArrayList transformations = new ArrayList();

    /**
     * The list is filled on the first call only and shared by all callers. The order is
     * greyBackground, then glideOptions. The method is not synchronized.
     */
    public static ArrayList getTransformations() {
        if (transformations.isEmpty()) {
            transformations.add(greyBackground);
            transformations.add(glideOptions);
        }
        return transformations;
    }
}
