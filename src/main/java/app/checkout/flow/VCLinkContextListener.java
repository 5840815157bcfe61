package app.checkout.flow;

import android.content.Context;

/**
 * Runs inject once a context is available; the owner's flag makes repeat calls do nothing.
 */
public final class VCLinkContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final VCLinkComponentActivity activity;

    public VCLinkContextListener(VCLinkComponentActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
