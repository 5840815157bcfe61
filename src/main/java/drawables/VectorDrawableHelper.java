/*
 * Loads a drawable for a context and resource id through AppCompatResources, which handles vector
 * drawables as well as other kinds.
 */
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class VectorDrawableHelper {
    private VectorDrawableHelper() {
    }

    /** Loads a drawable, vector drawables included. */
    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
