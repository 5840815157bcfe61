package app.deeplink;

import com.soltator.marketsection.activities.RegionPageDetailActivity;

public abstract class RegionPageDetailActivityBase extends RegionPageActivity {
    public boolean injected = false;

    public RegionPageDetailActivityBase() {
        // Injection is triggered once the activity's context becomes available.
        addOnContextAvailableListener(new RegionPageDetailListener(this));
    }

    @Override
    public final void inject() {
        // The flag makes repeated calls inject only once.
        if (!this.injected) {
            this.injected = true;
            ((RegionPageDetailInjector) generatedComponent()).inject((RegionPageDetailActivity) this);
        }
    }
}
