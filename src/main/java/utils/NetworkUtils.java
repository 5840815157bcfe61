package utils;

import android.content.res.Resources;

/**
 * Size conversion reached under this name by the image and backdrop styles (the network helpers
 * themselves are app.util.NetworkUtils).
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    // Screen density without a Context, since one caller runs in a static initializer.
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
