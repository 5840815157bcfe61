/*
 * Drives the width of the profile onboarding percent bar from an animator: on each frame the
 * current animated value, read as a percentage, becomes the bar's constraint width fraction.
 */
package app.ui;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProfileFragment2 owner;
    public final ValueAnimator animator;
    public ProgressUpdateListener(final ProfileFragment2 owner, final ValueAnimator animator) {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final ProfileFragment2 outer = this.owner;
        final ValueAnimator inner = this.animator;
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams)outer.onboardingPercentBar.getLayoutParams();
        // Example: an animated value of 40.0 gives a fraction of 0.4; the cast needs a
        // float-valued animator, and requestLayout then applies the changed params.
        params.matchConstraintPercentWidth = (Float)inner.getAnimatedValue() / 100.0f;
        outer.onboardingPercentBar.requestLayout();
    }
}
