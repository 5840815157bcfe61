/*
 * Context-available listener that calls inject() on its InjectableStylePageActivity host; the host
 * registers it in its constructor, and inject() itself guards against running twice.
 */
package app.deeplink;

import android.content.Context;

public final class InjectableStylePageContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableStylePageActivity host;

    public InjectableStylePageContextListener(InjectableStylePageActivity injectableStylePageActivity) {
        this.host = injectableStylePageActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.host.inject();
    }
}
