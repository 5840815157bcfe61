package app.deeplink;

import android.content.Context;

/**
 * Calls the host's one-time injection when the activity's context becomes available.
 */
public final class InjectableStylePageContextListener implements d.b_2 {
    public final InjectableStylePageActivity host;

    public InjectableStylePageContextListener(InjectableStylePageActivity injectableStylePageActivity) {
        this.host = injectableStylePageActivity;
    }

    @Override
    public final void a(Context context) {
        this.host.inject();
    }
}
