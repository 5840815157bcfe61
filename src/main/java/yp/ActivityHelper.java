package yp;

import android.app.Activity;

import com.soltator.CoreApplication;

import od.FaqRequest;
import soltator.web.app.R;

/**
 * Opens the help center's FAQ or the support chat from a screen.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    // The FAQ comes from the support service, which can't be reached here (as in
    // app.support.ActivityHelper.start).
    public static void launch(FaqRequest request) {
        CoreApplication.showToast(R.string.something_went_wrong);
    }

    // The FAQ opened from an activity; a missing request takes the default styles.
    public static void launch(FaqRequest request, Activity activity, String text) {
        launch(request != null ? request
                : new FaqRequest(NavigationStyle.DEFAULT, TransitionStyle.DEFAULT, activity, null));
    }

    public static void launchSupport(Activity activity, String text) {
        app.support.ActivityHelper.openContactSupport(activity, text);
    }
}
