package app.banner;

import android.widget.ViewAnimator;

import app.viewmodels.VintageDetailsTask;

/**
 * Rotates a banner's views: the animator shows its next view every two seconds (see
 * VintageDetailsTask, which reschedules itself).
 */
public final class BannerRotator {

    public void start(ViewAnimator viewAnimator) {
        viewAnimator.postDelayed(new VintageDetailsTask(4, this, viewAnimator), 2000L);
    }
}
