package app.deeplink;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Triggers the owner's one-time injection as soon as the activity context exists.
 */
public final class RegionPageDetailListener implements OnContextAvailableListener {
    public final RegionPageDetailActivityBase owner;

    public RegionPageDetailListener(RegionPageDetailActivityBase regionPageDetailActivityBase) {
        this.owner = regionPageDetailActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.inject();
    }
}
