package failures;

import android.util.Log;

/** Where errors without a handler of their own end up: they are logged. */
public final class FailureHandler {
    private static final String TAG = "FailureHandler";

    private FailureHandler() {
    }

    public static void handle(Throwable error) {
        Log.e(TAG, "unhandled error", error);
    }
}
