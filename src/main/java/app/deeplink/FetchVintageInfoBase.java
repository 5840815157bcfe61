/*
 * Abstract activity base whose members are injected exactly once. The constructor registers a
 * listener that calls injectMembers when a context becomes available, and the injected flag turns
 * any later call into a no-op.
 */
package app.deeplink;

import com.soltator.marketsection.activities.FetchVintageInfoActivity;

public abstract class FetchVintageInfoBase extends DeepLinkVintageActivity
{
    public boolean injected;

    public FetchVintageInfoBase()
    {
        this.injected = false;
        addOnContextAvailableListener(new FetchVintageInfoContextListener(this));
    }

    @Override
    public final void injectMembers()
    {
        // The flag is set before the component call, so a second call made during injection does
        // nothing.
        if (!this.injected) {
            this.injected = true;
            ((FetchVintageInfoInjector) generatedComponent()).onVintageInfo((FetchVintageInfoActivity) this);
        }
    }
}
