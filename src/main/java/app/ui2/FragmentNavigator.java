/*
 * Gates actions behind sign-in. Every public method ends in one of the two run overloads, which
 * ask signedIn() and run the Callback or Runnable only for a non-anonymous session. For an
 * anonymous session, signedIn() opens SiSuActivity instead, and the action is neither run nor kept
 * for after sign-in.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.soltator.activities.SiSuActivity;

import app.session.UserSession;

/**
 * Runs an action that needs a signed-in user: straight away when there is one, else the sign-in
 * screen opens instead and the action is dropped.
 */
public final class FragmentNavigator {

    /** An action that needs a signed-in user. */
    public interface Callback {
        void onSuccess();
    }

    public interface ResultListener extends Callback {
    }

    private FragmentNavigator() {
    }

    private static boolean signedIn(Context context) {
        if (!UserSession.isAnonymous()) {
            return true;
        }
        Intent intent = new Intent(context, SiSuActivity.class);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Opening the sign-in screen is a side effect of the check, so every call made while
        // anonymous opens it again.
        context.startActivity(intent);
        return false;
    }

    public static void run(Context context, Callback callback) {
        if (signedIn(context)) {
            callback.onSuccess();
        }
    }

    public static void run(Context context, Runnable action) {
        if (signedIn(context)) {
            action.run();
        }
    }

    /**
     * navigate, runWhenReady, requireLogin, runWithActivity and perform all behave exactly like
     * run with the same arguments.
     */
    public static void navigate(Context context, Callback callback) {
        run(context, callback);
    }

    public static void navigate(Context context, Runnable action) {
        run(context, action);
    }

    public static void runWhenReady(Context context, Callback callback) {
        run(context, callback);
    }

    public static void runWhenReady(Context context, Runnable action) {
        run(context, action);
    }

    public static void requireLogin(Context context, Callback callback) {
        run(context, callback);
    }

    public static void runWithActivity(Context context, Callback callback) {
        run(context, callback);
    }

    public static void perform(Context context, Callback callback) {
        run(context, callback);
    }

    public static void perform(Context context, Runnable action) {
        run(context, action);
    }
}
