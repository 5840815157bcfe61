/*
 * Builds an animator that moves a view's translation from a start point to an end point, and lets
 * a later run pick up from where a cancelled run stopped. The static method a reads any position
 * saved in the transition_position tag, puts the view at its start translation, and returns null
 * when start and end match. Otherwise it registers one a_2 listener on both the transition and the
 * animator. On cancel, a_2 writes the reached position back into that tag for the next call to a.
 * On pause and resume it swaps the translation out and back, and on transition end it restores the
 * translation the view had before.
 */
package androidx.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.BaseInterpolator;


public final class j_2 {

    public static ObjectAnimator a(View view, TransitionValues values, int positionX, int positionY, float startX, float startY, float endX, float endY, BaseInterpolator interpolator, Transition transition) {
        float translationX = view.getTranslationX();
        float translationY = view.getTranslationY();
        // A position saved by an interrupted animation replaces the given start values.
        int[] position = (int[]) values.view.getTag(R.id.transition_position);
        // A saved position is absolute, so it is converted back to a translation. With positionX
        // 100, a saved x of 150 and translationX 10, startX becomes (150 - 100) + 10 = 60.
        if (position != null) {
            startX = (position[0] - positionX) + translationX;
            startY = (position[1] - positionY) + translationY;
        }
        // The absolute start position is the integer offset added to the base position. With
        // startX 30, translationX 10 and positionX 100 this gives round(20) + 100 = 120.
        int startPositionX = Math.round(startX - translationX) + positionX;
        int startPositionY = Math.round(startY - translationY) + positionY;
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        // The view is already moved to its start translation here, so with no distance to cover
        // the caller gets no animator and the view stays put.
        if (startX == endX && startY == endY) {
            return null;
        }
        PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, endX);
        PropertyValuesHolder translationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, endY);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, translationXHolder, translationYHolder);
        // The listener is built after the start translation is set, because its constructor reads
        // the view's current translation to work out its offsets.
        a_2 listener = new a_2(view, values.view, startPositionX, startPositionY, translationX, translationY);
        // The same object listens to the transition, for the end restore, and to the animator, for
        // cancel and pause.
        transition.addListener(listener);
        animator.addListener(listener);
        animator.addPauseListener(listener);
        animator.setInterpolator(interpolator);
        return animator;
    }

    // Restores the translation when the transition ends and stores the position reached when cancelled.
    public static final class a_2 extends AnimatorListenerAdapter implements Transition.TransitionListener {
        /**
         * b is the view being translated, and a is the view whose tag holds a saved position.
         */
        public final View b;
        public final View a;
        /**
         * c and d are the absolute position minus the rounded start translation. Adding the live
         * translation to them gives the absolute position at any moment.
         */
        public final int c;
        public final int d;
        /**
         * s and x hold the translation to put back on pause and on transition end, and q and r
         * hold the animated translation kept during a pause.
         */
        public final float s;
        public final float x;
        public float q;
        public float r;
        public int[] p;

        public a_2(View view, View positionView, int positionX, int positionY, float translationX, float translationY) {
            this.b = view;
            this.a = positionView;
            // With positionX 120 and a current translation of 30, c is 90.
            this.c = positionX - Math.round(view.getTranslationX());
            this.d = positionY - Math.round(view.getTranslationY());
            this.s = translationX;
            this.x = translationY;
            // The saved array is taken over and the tag cleared, so a stale position is not reused
            // by another run. The array is filled again on cancel.
            int[] position = (int[]) positionView.getTag(R.id.transition_position);
            this.p = position;
            if (position != null) {
                positionView.setTag(R.id.transition_position, null);
            }
        }

        @Override
        public final void onTransitionEnd(Transition transition) {
            this.b.setTranslationX(this.s);
            this.b.setTranslationY(this.x);
            // Unregistering here stops a reused transition from calling this listener again.
            transition.removeListener(this);
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            if (this.p == null) {
                this.p = new int[2];
            }
            int[] position = this.p;
            // Continuing the example, a cancel at translation 45 stores round(90 + 45) = 135. The
            // next call to a then turns this back into a start translation.
            position[0] = Math.round(this.c + this.b.getTranslationX());
            int roundedY = Math.round(this.d + this.b.getTranslationY());
            int[] savedPosition = this.p;
            savedPosition[1] = roundedY;
            this.a.setTag(R.id.transition_position, savedPosition);
        }

        @Override
        public final void onAnimationPause(Animator animator) {
            // The mid-animation translation is kept so that resume can restore it, while the view
            // shows its original translation during the pause.
            this.q = this.b.getTranslationX();
            this.r = this.b.getTranslationY();
            this.b.setTranslationX(this.s);
            this.b.setTranslationY(this.x);
        }

        @Override
        public final void onAnimationResume(Animator animator) {
            this.b.setTranslationX(this.q);
            this.b.setTranslationY(this.r);
        }

        @Override
        public final void onTransitionPause(Transition transition) {
        }

        @Override
        public final void onTransitionCancel(Transition transition) {
        }

        @Override
        public final void onTransitionResume(Transition transition) {
        }

        @Override
        public final void onTransitionStart(Transition transition) {
        }
    }
}
