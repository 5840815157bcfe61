package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.helpers.StickyNestedScrollView;

/**
 * The caller supplies layoutId, and it must match the root type. 1 expects a
 * StickyNestedScrollView, 2 a ViewFlipper, and any other value a ConstraintLayout.
 */
public final class FlipperScreenBinding implements ViewBinding {
    // Tells which layout this binding was built from
    public final int layoutId;
    public final ViewGroup rootView;
    /**
     * Object so that each layout can pass either a view or a nested binding.
     */
    public final Object primaryContent;
    public final Object secondaryContent;
    public final View contentView;
    // The root, for layout 1 the sticky scroll view
    public final View scrollView;
    // primaryContent under the name the review screen reads it by (the chips' binding there)
    public final Object primaryBinding;
    // The same, as the soft keyboard popup reads it
    public final Object chipScreen;

    public FlipperScreenBinding(ViewGroup rootView, Object primaryContent, Object secondaryContent, View contentView, int layoutId) {
        this.layoutId = layoutId;
        this.rootView = rootView;
        this.primaryContent = primaryContent;
        this.secondaryContent = secondaryContent;
        this.contentView = contentView;
        this.scrollView = rootView;
        this.primaryBinding = primaryContent;
        this.chipScreen = primaryContent;
    }

    /**
     * Casts for every layoutId, so it throws ClassCastException when the root is a
     * StickyNestedScrollView or a ViewFlipper.
     */
    public final ConstraintLayout getConstraintLayout() {
        switch (layoutId) {
            case 0:
                return (ConstraintLayout) rootView;
            case 3:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (layoutId) {
            case 0:
                return getConstraintLayout();
            case 1:
                return (StickyNestedScrollView) rootView;
            case 2:
                return (ViewFlipper) rootView;
            case 3:
                return getConstraintLayout();
            default:
                return getConstraintLayout();
        }
    }
}
