/*
 * Sizes the note input to fill the space left below the sticky header, and recomputes on every
 * global layout pass. The height is the content scroll view's height, minus the sticky header's
 * height, minus the input's top margin. It is written into a ConstraintSet cloned from the content
 * ConstraintLayout, so the layout's other constraints are kept.
 */
package app.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.helpers.StickyNestedScrollView;

public final class DecimalReviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DecimalReviewFragment fragment;

    public DecimalReviewLayoutListener(DecimalReviewFragment decimalReviewFragment) {
        fragment = decimalReviewFragment;
    }

    @Override
    public final void onGlobalLayout() {
        int scrollViewHeight = ((NestedScrollView) fragment.binding.content.scrollView).getHeight();
        int stickyHeight = ((StickyNestedScrollView) fragment.binding.stickyHeader.scrollView).getHeight();
        // Stays 0 when the input's layout params carry no margins.
        int marginTop = 0;

        ViewGroup.LayoutParams params = ((EditText) fragment.binding.content.noteInput).getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
            marginTop = mlp.topMargin;
        }

        // Get a ConstraintSet from constraintlayout
        ConstraintSet constraintSet = new ConstraintSet();

        // Clone the constraints you already have in the layout
        constraintSet.clone((ConstraintLayout) fragment.binding.content.constraintLayout);

        // For example, 1200 - 300 - 40 gives 860, which is applied; 400 - 300 - 40 gives 60, which
        // is ignored and leaves the current height in place.
        int finalHeight = ((scrollViewHeight) - (stickyHeight) - (marginTop));
        if (finalHeight > 100) {
            // Setting both the height and the maximum height pins the input to exactly the
            // computed value.
            constraintSet.getConstraint(((EditText) fragment.binding.content.noteInput).getId()).layout.mHeight = finalHeight;
            constraintSet.getConstraint(((EditText) fragment.binding.content.noteInput).getId()).layout.heightMax = finalHeight;

            // Now add any changes you want and apply them to the layout
            constraintSet.applyTo((ConstraintLayout) fragment.binding.content.constraintLayout);
        }
    }
}
