package app.deeplink;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Triggers the owner's one-time injection as soon as the activity context exists.
 */
public final class RegionBrowserActivityListener implements OnContextAvailableListener {
    public final RegionBrowserActivityBase owner;

    public RegionBrowserActivityListener(RegionBrowserActivityBase regionBrowserActivityBase) {
        this.owner = regionBrowserActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.inject();
    }
}
