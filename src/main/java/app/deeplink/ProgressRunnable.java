/*
 * Runnable that toggles the mixed case activity's loading view: foo 0 hides it, and any other
 * value shows it. TaskRunnable posts it with 1 after a failure, which shows the view.
 */
package app.deeplink;

import com.soltator.marketsection.activities.MixedCaseActivity;

public final class ProgressRunnable implements Runnable {

    public final int foo;
    public final MixedCaseActivity activity;

    public ProgressRunnable(MixedCaseActivity activity, int foo) {
        this.foo = foo;
        this.activity = activity;

    }

    @Override
    public final void run() {
        switch (this.foo) {
            default: {
                int default_index = MixedCaseActivity.INITIAL_INDEX;
                this.activity.loadingView.show();
                return;
            }
            case 0: {
                int default_index = MixedCaseActivity.INITIAL_INDEX;
                this.activity.loadingView.hide();
                return;
            }
        }
    }
}
