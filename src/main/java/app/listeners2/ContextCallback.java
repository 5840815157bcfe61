/*
 * Runs the host activity's inject() when the activity reports that its context is available, which
 * ties injection to that lifecycle point.
 */
package app.listeners2;

import android.content.Context;

public final class ContextCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    public final AbstractEngagementActivity host;

    public ContextCallback(AbstractEngagementActivity activity) {
        this.host = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        host.inject();
    }
}
