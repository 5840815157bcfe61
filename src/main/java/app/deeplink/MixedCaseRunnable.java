/*
 * Runnable, posted onto the mixed case activity's loadingView, that makes one of three UI changes
 * chosen by sim: 0 hides the shipping info view, 1 hides the loading view, and any other value
 * shows it.
 */
package app.deeplink;

import android.view.View;

import com.soltator.marketsection.activities.MixedCaseActivity;

public final class MixedCaseRunnable implements Runnable {

    public final int sim;
    public final MixedCaseActivity activity;

    public MixedCaseRunnable(MixedCaseActivity activity, int sim) {
        this.sim = sim;
        this.activity = activity;

    }

    @Override
    public final void run() {
        final View view;
        int visibility;
        switch (this.sim) {
            default: {
                int default_index = MixedCaseActivity.INITIAL_INDEX;
                this.activity.loadingView.show();
                return;
            }
            // Only this case reaches setVisibility below; every other case returns first, so view
            // and visibility are assigned on this path alone.
            case 0:
                view = this.activity.shippingInfoView;
                visibility = View.GONE;
                break;
            case 1: {
                int default_index = MixedCaseActivity.INITIAL_INDEX;
                this.activity.loadingView.hide();
                return;
            }
        }
        view.setVisibility(visibility);
    }
}
