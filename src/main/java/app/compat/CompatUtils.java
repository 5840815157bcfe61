/*
 * Writes debug messages to the platform log under one fixed tag; a null message is logged as
 * "null".
 */
package app.compat;

import android.util.Log;

/**
 * Debug logging.
 */
public final class CompatUtils {
    private static final String TAG = "Soltator";

    private CompatUtils() {
    }

    public static void logMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
