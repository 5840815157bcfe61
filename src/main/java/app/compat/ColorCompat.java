package app.compat;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

/**
 * A colour resource as a tint list; null for no resource.
 */
public final class ColorCompat {

    private ColorCompat() {
    }

    public static ColorStateList getColorStateList(Context context, Integer colorRes) {
        if (colorRes == null || colorRes == 0) {
            return null;
        }
        return ContextCompat.getColorStateList(context, colorRes);
    }
}
