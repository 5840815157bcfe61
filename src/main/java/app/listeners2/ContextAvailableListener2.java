/*
 * Runs the activity's injection once AndroidX reports that a context is available;
 * InjectingActivity registers this listener in its constructor and guards against injecting twice.
 */
package app.listeners2;

import android.content.Context;

public final class ContextAvailableListener2 implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectingActivity activity;

    public ContextAvailableListener2(InjectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
       activity.inject();
    }
}
