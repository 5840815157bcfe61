package app.listeners2;

import android.content.Context;

/**
 * Registered by the InjectableDecimalReviewActivity constructor to run injection once a context
 * exists.
 */
public final class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableDecimalReviewActivity host;

    public ActivityContextListener(InjectableDecimalReviewActivity injectableDecimalReviewActivity) {
        host = injectableDecimalReviewActivity;
    }

    /**
     * Callback for when the Context is available.
     *
     * @param context The context.
     */
    @Override
    public final void onContextAvailable(Context context) {
        // The context is unused. inject() ignores repeat calls.
        host.inject();
    }
}
