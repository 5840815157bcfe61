package app.util;

import android.content.Context;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.File;

/**
 * Shared helpers: the CAM16 default viewing conditions' inputs (D65 white point, background
 * luminance of L* 50, XYZ to cone-response matrix) and the local copy of preview videos.
 */
public final class TextRecognitionClient {
    /** D65 white point in XYZ. */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};
    /** XYZ to CAM16 RGB (cone response). */
    public static final float[][] RGB_MATRIX = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private static TextRecognitionClient instance;
    public final File cacheDir;

    private TextRecognitionClient(Context context) {
        this.cacheDir = new File(context.getCacheDir(), "videos");
    }

    public static synchronized TextRecognitionClient getInstance(Context context) {
        if (instance == null) {
            instance = new TextRecognitionClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Whether a kind of payment is offered for a cart: 1 pays in the app (card, local methods,
     * Google Pay), 2 on an outside provider's page. A cart carries no payment options in this
     * build, so each kind is offered for any loaded cart.
     */
    public static boolean isFlagEnabled(int flag, CartBackend cart) {
        return cart != null && (flag == 1 || flag == 2);
    }

    /** Y of a mid-gray background (L* = 50). */
    public static float backgroundY() {
        double ft = (50.0 + 16.0) / 116.0;
        double cube = ft * ft * ft;
        double lab = cube > 216.0 / 24389.0 ? cube : (116.0 * ft - 16.0) / (24389.0 / 27.0);
        return (float) (100.0 * lab);
    }

    /** The stored copy of a video when there is one, else the address itself to stream from. */
    public String getCachedPath(String url) {
        File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
        return file.exists() ? file.getAbsolutePath() : url;
    }
}
