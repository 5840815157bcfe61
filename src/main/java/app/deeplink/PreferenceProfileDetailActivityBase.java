package app.deeplink;

import com.soltator.marketsection.activities.PreferenceProfileDetailBaseActivity;

public abstract class PreferenceProfileDetailActivityBase extends PreferenceProfileBaseActivity {
    public boolean injected = false;

    public PreferenceProfileDetailActivityBase() {
        // Injection is triggered once the activity's context becomes available.
        addOnContextAvailableListener(new NestedActivityContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag makes repeated calls inject only once.
        if (!this.injected) {
            this.injected = true;
            ((PreferenceProfileListener) generatedComponent()).onProfileDetailReady((PreferenceProfileDetailBaseActivity) this);
        }
    }
}
