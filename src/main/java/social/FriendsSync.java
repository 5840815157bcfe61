package social;

import android.content.Context;

import app.ui2.FragmentNavigator;

/** Runs the friends' follow work of the Facebook friends screen, for a signed-in user only. */
public final class FriendsSync {
    private FriendsSync() {
    }

    public static void sync(Context context, FragmentNavigator.Callback work) {
        // One sync at a time, as the screen may start it again before the last one ended.
        synchronized (FriendsSync.class) {
            FragmentNavigator.run(context, work);
        }
    }
}
