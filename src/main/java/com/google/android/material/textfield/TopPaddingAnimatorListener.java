package com.google.android.material.textfield;

import android.animation.ValueAnimator;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * R8 lambda group of the app's animator update listeners: the int picks the case, target is its
 * capture.
 */
public final class TopPaddingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public TopPaddingAnimatorListener(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 2: {
                // The scroll view's top padding follows the animated value, sliding its content down.
                FlurpActivity activity = (FlurpActivity) this.target;
                android.view.View scrollView = activity.binding.scrollView;
                scrollView.setPadding(scrollView.getPaddingLeft(), (Integer) animation.getAnimatedValue(), scrollView.getPaddingRight(), scrollView.getPaddingBottom());
                return;
            }
            default:
                return;
        }
    }
}
