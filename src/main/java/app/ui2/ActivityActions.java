package app.ui2;

import android.app.Activity;

/** Runs an action on a screen that is still shown. */
public final class ActivityActions {

    private ActivityActions() {
    }

    /** Something to do with a screen. */
    public interface Action {
        void perform(Activity activity);
    }

    public static void perform(Activity activity, Action action) {
        if (activity != null && action != null && !activity.isFinishing()) {
            action.perform(activity);
        }
    }
}
