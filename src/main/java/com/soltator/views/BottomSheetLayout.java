package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet in a CoordinatorLayout; its BottomSheetBehavior is set through
 * app:layout_behavior, and expand() opens it fully.
 */
public class BottomSheetLayout extends FrameLayout {

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        BottomSheetBehavior.from(this).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
