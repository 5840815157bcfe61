/*
 * Base for DecimalReviewActivity that runs dependency injection as soon as a Context is available,
 * by registering ActivityContextListener in its constructor.
 */
package app.listeners2;

import com.soltator.activities.DecimalReviewActivity;

abstract public class InjectableDecimalReviewActivity extends RankingFragment {
    public boolean injectionDone = false;

    /**
     * Create an activity with a context listener that runs the injection.
     */
    public InjectableDecimalReviewActivity() {
        super();
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final void inject() {
        // The flag is set before injecting, so repeated context callbacks inject only once.
        if (!injectionDone) {
            injectionDone = true;
            ((DecimalReviewInjector) generatedComponent()).inject((DecimalReviewActivity) this);
        }
    }
}
