package logging;

import android.util.Log;

/**
 * Log calls of the analytics client, written only at or above minLogLevel (android.util.Log levels).
 */
public final class NetworkUtils {
    public static int minLogLevel = Log.WARN;

    private NetworkUtils() {
    }

    public static void logError(String tag, String message) {
        if (minLogLevel <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    public static void logErrorWithCause(String tag, String message, Throwable cause) {
        if (minLogLevel <= Log.ERROR) {
            Log.e(tag, message, cause);
        }
    }

    public static void logWarning(String tag, String message) {
        if (minLogLevel <= Log.WARN) {
            Log.w(tag, message);
        }
    }
}
