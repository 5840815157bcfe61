/*
 * Runs one of two actions on WhyNotRegisterActivity, chosen by mode. Mode 0 shows a no-network
 * message when no network is available, and any other value smoothly scrolls the scroll view to
 * its bottom.
 */
package app.listeners2;

import android.widget.ScrollView;

import app.util.NetworkUtils;
import com.soltator.activities.WhyNotRegisterActivity;

public final class WhyNotRegisterRunnable implements Runnable {
    public final int mode;
    public final WhyNotRegisterActivity activity;

    public WhyNotRegisterRunnable(WhyNotRegisterActivity whyNotRegisterActivity, int mode) {
        this.mode = mode;
        this.activity = whyNotRegisterActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                final WhyNotRegisterActivity activity = this.activity;
                if(!NetworkUtils.isNetworkAvailable()) {
                    activity.showNoNetworkMessage();
                }
                break;
            }
            default:
                final ScrollView yoffset = this.activity.scrollView;
                // The target is the view's own measured height. ScrollView clamps it to the
                // largest possible scroll, so the view ends at the bottom of its content.
                yoffset.smoothScrollTo(0, yoffset.getMeasuredHeight());
                break;
        }
    }
}
