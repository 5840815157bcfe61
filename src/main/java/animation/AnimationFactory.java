/*
 * Builds the animations the scan screens use, and every one runs for the shared DURATION. A fade
 * goes from transparent to opaque and holds its end state. Two vertical slides serve a text
 * flipper: one enters from below, and one leaves upward. Each call returns a new object, and the
 * create methods forward to the slide builders.
 */
package animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/** The scan screens' animations: a fade-in, and the text flipper's slide in from below and out upwards. */
public final class AnimationFactory {
    /**
     * In milliseconds, as Animation.setDuration takes them, so the fade and both slides stay in
     * step.
     */
    public static final long DURATION = 350L;

    private AnimationFactory() {
    }

    public static AlphaAnimation fadeIn() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DURATION);
        // Keeps the view fully opaque after the run; without it the view would return to its
        // earlier alpha.
        animation.setFillAfter(true);
        return animation;
    }

    public static TranslateAnimation slideIn(Interpolator interpolator) {
        // Y moves from 1 to 0 of the view's own height, so the view starts one full height below
        // its place and ends in it; X stays put.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setInterpolator(interpolator);
        animation.setDuration(DURATION);
        return animation;
    }

    public static TranslateAnimation slideOut(Interpolator interpolator) {
        // Y moves from 0 to -1 own height, so the view leaves its place upward by its full height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        animation.setInterpolator(interpolator);
        animation.setDuration(DURATION);
        return animation;
    }

    public static TranslateAnimation createInAnimation(Interpolator interpolator) {
        return slideIn(interpolator);
    }

    public static TranslateAnimation createOutAnimation(Interpolator interpolator) {
        return slideOut(interpolator);
    }
}
