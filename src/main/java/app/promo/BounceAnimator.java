package app.promo;

import android.view.View;

/** A short tap bounce: the view grows a little and settles back, then the action runs. */
public final class BounceAnimator {
    private BounceAnimator() {
    }

    public static void bounce(final View view, final Runnable endAction) {
        view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100L).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).withEndAction(endAction).start();
            }
        }).start();
    }
}
