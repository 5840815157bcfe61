package com.google.android.material.textfield;

import android.animation.ValueAnimator;

import com.soltator.wine_adventure.activities.FlurpActivity;

/**
 * R8 lambda group of the app's animator update listeners: the int picks the case, b is its
 * capture.
 */
public final class a_2 implements ValueAnimator.AnimatorUpdateListener {
    public final Object b;
    public final int a;

    public a_2(Object target, int i) {
        this.b = target;
        this.a = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.a) {
            case 2: {
                // The scroll view's top padding follows the animated value, sliding its content down.
                FlurpActivity activity = (FlurpActivity) this.b;
                android.view.View scrollView = activity.binding.scrollView;
                scrollView.setPadding(scrollView.getPaddingLeft(), (Integer) animation.getAnimatedValue(), scrollView.getPaddingRight(), scrollView.getPaddingBottom());
                return;
            }
            default:
                return;
        }
    }
}
