/*
 * Calls inject() on its owner when a context becomes available, so an activity can run its
 * injection from the callback it registers in its constructor.
 */
package app.listeners2;

import android.content.Context;

public final class ContextAvailableListener3 implements androidx.activity.contextaware.OnContextAvailableListener {
    public final MagicLinkBaseActivity owner;

    public ContextAvailableListener3(MagicLinkBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.inject();
    }
}
