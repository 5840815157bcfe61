package app.crash;

import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;

/**
 * Sends breadcrumbs, keys and caught exceptions to Crashlytics once Firebase is set up; until
 * then (and always in the log) they go to logcat.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static CrashReporter instance;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    private static FirebaseCrashlytics crashlytics() {
        if (CoreApplication.instance == null || FirebaseApp.getApps(CoreApplication.instance).isEmpty()) {
            return null;
        }
        return FirebaseCrashlytics.getInstance();
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
        FirebaseCrashlytics c = crashlytics();
        if (c != null) {
            c.log(String.valueOf(message));
        }
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        Log.w(TAG, throwable);
        FirebaseCrashlytics c = crashlytics();
        if (c != null) {
            c.recordException(throwable);
        }
    }

    public void logException(Throwable throwable) {
        recordException(throwable);
    }

    public void report(Throwable throwable) {
        recordException(throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, key + " = " + value);
        FirebaseCrashlytics c = crashlytics();
        if (c != null) {
            c.setCustomKey(key, String.valueOf(value));
        }
    }

    // The id comes first, its key name second
    public void setCustomKey(long value, String key) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCustomValue(Long value, String key) {
        setCustomKey(key, String.valueOf(value));
    }
}
