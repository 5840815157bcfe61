package app.binding2;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;

import app.ui.capture.CapturePostPhotoBinding;
import app.ui.layout.FlipperScreenBinding;

/**
 * Binding rooted at a CoordinatorLayout, holding a MotionLayout, a Guideline and a Chip alongside
 * two nested bindings.
 */
public final class MotionBinding implements ViewBinding {
    public final CapturePostPhotoBinding contentBinding;
    public final FlipperScreenBinding footerBinding;
    public final Chip chip;
    public final Guideline guideline;
    public final MotionLayout motionLayout;
    public final CoordinatorLayout root;
    // The same two nested bindings under the names the layout listener reads.
    public final CapturePostPhotoBinding content;
    public final FlipperScreenBinding stickyHeader;
    // The chips and their sticky scroll view under the name the soft keyboard popup reads.
    public final FlipperScreenBinding scrollSection;
    // The rating chip under the name the rating observer reads.
    public final Chip ratingChip;

    /**
     * Parameter order differs from the field order; the nested bindings come second and last.
     */
    public MotionBinding(CoordinatorLayout coordinatorLayout, CapturePostPhotoBinding capturePostPhotoBinding, Guideline guideline, MotionLayout motionLayout, Chip chip, FlipperScreenBinding flipperScreenBinding) {
        this.root = coordinatorLayout;
        this.contentBinding = capturePostPhotoBinding;
        this.guideline = guideline;
        this.motionLayout = motionLayout;
        this.chip = chip;
        this.footerBinding = flipperScreenBinding;
        this.content = capturePostPhotoBinding;
        this.stickyHeader = flipperScreenBinding;
        this.scrollSection = flipperScreenBinding;
        this.ratingChip = chip;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
