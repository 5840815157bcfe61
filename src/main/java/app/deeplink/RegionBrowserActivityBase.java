package app.deeplink;

import com.soltator.marketsection.activities.RegionBrowserActivity;

public abstract class RegionBrowserActivityBase extends StyleBrowserActivity2 {
    public boolean injected = false;

    public RegionBrowserActivityBase() {
        // Injection is triggered once the activity's context becomes available.
        this.addOnContextAvailableListener(new RegionBrowserActivityListener(this));
    }

    @Override
    public final void inject() {
        // The flag makes repeated calls inject only once.
        if (!this.injected) {
            this.injected = true;
            ((RegionBrowserInjector) this.generatedComponent()).inject((RegionBrowserActivity) this);
        }

    }
}
