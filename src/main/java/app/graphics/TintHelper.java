/*
 * Static helpers only; the private constructors stop any instance being made.
 */
package app.graphics;

import android.graphics.drawable.Drawable;

/**
 * Tints drawables.
 */
public final class TintHelper {

    private TintHelper() {
    }

    public static final class Tinter {
        private Tinter() {
        }

        public static void setTint(Drawable drawable, int color) {
            // mutate() keeps the tint from spreading to other drawables that share this drawable's
            // state.
            drawable.mutate().setTint(color);
        }
    }
}
