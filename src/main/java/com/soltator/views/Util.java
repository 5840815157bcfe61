package com.soltator.views;

import android.content.Context;

/**
 * Size conversion for layout code.
 */
public final class Util {

    private Util() {
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
