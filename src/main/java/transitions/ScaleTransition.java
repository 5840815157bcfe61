/*
 * Both Visibility callbacks use one helper. It sets the start scale at once, then animates the X
 * and Y scale together between full size and the hidden scale.
 */
package transitions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

/**
 * A visibility transition that grows a view from a scale (0 unless given) to full size when it
 * appears, and shrinks it back when it disappears.
 */
public class ScaleTransition extends Visibility {
    /**
     * For example, 0.5 makes a view grow from half size and shrink to half size, and 0 collapses
     * it to a point.
     */
    private final float hiddenScale;

    public ScaleTransition() {
        this(0.0f);
    }

    public ScaleTransition(float hiddenScale) {
        this.hiddenScale = hiddenScale;
    }

    @Override
    public Animator onAppear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return scale(view, hiddenScale, 1.0f);
    }

    @Override
    public Animator onDisappear(ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
        return scale(view, 1.0f, hiddenScale);
    }

    private static Animator scale(View view, float from, float to) {
        // The start scale is applied right away, so the view does not show at its old scale before
        // the animator runs.
        view.setScaleX(from);
        view.setScaleY(from);
        AnimatorSet set = new AnimatorSet();
        // Both axes use the same values in one set, so the aspect ratio holds during the
        // animation.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to), ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to));
        return set;
    }
}
