/*
 * Abstract activity base that injects its members once. The constructor registers a context
 * listener that calls injectMembers, and the injected flag stops any repeat injection into the
 * GrapePageDetailActivity.
 */
package app.deeplink;

import com.soltator.marketsection.activities.GrapePageDetailActivity;

public abstract class GrapePageDetailBase extends GrapePageActivity {
    public boolean injected;

    public GrapePageDetailBase() {
        this.injected = false;
        this.addOnContextAvailableListener(new GrapePageDetailContextListener(this));
    }

    @Override
    public final void injectMembers() {
        if (!this.injected) {
            this.injected = true;
            ((GrapePageDetailListener)this.generatedComponent()).onGrapePageLoaded((GrapePageDetailActivity)this);
        }

    }
}
