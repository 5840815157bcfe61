/*
 * Runs one of three UI steps on the review host, chosen by action. Action 0 shows the bottle view
 * and loads the vintage's bottle image, 1 hides the logo, and any other value reveals and starts
 * the fade-in view and two pulse views.
 */
package app.listeners2;

import android.view.View;
import app.ui2.VintageUtils;
import com.soltator.activities.ReviewHostActivity;

public final class ViewUpdateRunnable implements Runnable {
    public final int action;
    public final ReviewHostActivity activity;

    public ViewUpdateRunnable(ReviewHostActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ReviewHostActivity activity = this.activity;
                activity.binding.bottleView.setVisibility(View.VISIBLE);
                // The bottle view is made visible before the load starts, so the image appears in
                // an already shown view.
                activity.binding.bottleView.loadBottleUri(VintageUtils.getBottleUri(activity.vintage));
                break;
            }
            case 1: {
                ReviewHostActivity activity = this.activity;
                activity.binding.logoImage.setVisibility(View.GONE);
                break;
            }
            default: {
                ReviewHostActivity activity = this.activity;
                activity.binding.fadeInView.setVisibility(View.VISIBLE);
                activity.binding.fadeInView.startAnimation(activity.fadeInAnimation);
                activity.binding.pulseContainer.setVisibility(View.VISIBLE);
                // Both pulse views are started with the same pulseAnimation object.
                activity.binding.pulseViewOne.startAnimation(activity.pulseAnimation);
                activity.binding.pulseViewTwo.startAnimation(activity.pulseAnimation);
            }
        }
    }
}
