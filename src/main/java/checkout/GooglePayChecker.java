package checkout;

import android.app.Activity;

/**
 * Tells whether Google Pay can be used on this device. The Google Pay service is not part of this
 * build, so the answer is always "not available" (onFailure).
 */
public final class GooglePayChecker {
    private static final GooglePayChecker INSTANCE = new GooglePayChecker();

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    private GooglePayChecker() {
    }

    public static GooglePayChecker getInstance() {
        return INSTANCE;
    }

    public void checkGooglePay(Activity activity, Callback callback) {
        callback.onFailure();
    }
}
