package yp;

import android.app.Activity;

import helpcenter.HelpCenterActivity;
import od.FaqRequest;

/**
 * Opens the help center's FAQ or the contact-support form from a screen.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    // The FAQ opens in the help center's screen (its stand-in, helpcenter.HelpCenterActivity)
    public static void launch(FaqRequest request) {
        HelpCenterActivity.show(request.activity, HelpCenterActivity.FAQ);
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
