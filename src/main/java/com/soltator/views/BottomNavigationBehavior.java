/*
 * Hides a bottom-anchored view while content scrolls: the CoordinatorLayout calls
 * onStartNestedScroll to opt in, then onNestedPreScroll for each scroll step, which shifts the
 * view by that step. The view's translationY is the only state carried between steps.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Slides a view at the bottom of the screen out of sight while the content scrolls down, and back
 * while it scrolls up.
 */
public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // Only vertical scrolls are followed; a purely horizontal one never moves the view.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Fully hidden means moved down by the view's height plus its bottom margin, so no part of
        // it shows.
        float hidden = child.getHeight() + (child.getLayoutParams() instanceof CoordinatorLayout.LayoutParams
                ? ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin : 0);
        // Scrolling toward the end (positive dy) pushes the view down, and the clamp keeps it
        // between resting (0) and fully hidden. E.g. height 56 and margin 8 give 64; at 60 with dy
        // 10, 70 clamps to 64.
        child.setTranslationY(Math.max(0.0f, Math.min(hidden, child.getTranslationY() + dy)));
    }
}
