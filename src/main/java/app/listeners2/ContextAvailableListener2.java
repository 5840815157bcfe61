package app.listeners2;

import android.content.Context;

/**
 * Hands the context-available callback to the activity so it can inject its dependencies.
 */
public final class ContextAvailableListener2 implements d.b_2 {
    public final InjectingActivity activity;

    public ContextAvailableListener2(InjectingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
       activity.inject();
    }
}
