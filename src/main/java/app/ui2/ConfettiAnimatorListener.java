package app.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Throws the confetti once the animation it listens to (a scroll to the top) has ended. */
public final class ConfettiAnimatorListener extends AnimatorListenerAdapter {
    public final ConfettiFactory.Confetti confetti;

    public ConfettiAnimatorListener(ConfettiFactory.Confetti confetti) {
        this.confetti = confetti;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        confetti.animate();
    }
}
