/*
 * Bundles the views of one inflated layout behind the ViewBinding interface, so either layout can
 * be passed around as one type. Each constructor fills its own layout's slots and sets the other
 * layout's slots to null. A reader must therefore check which set is present, by kind or by null,
 * before using a field.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.FormFieldsBinding;
import app.ui.layout.ChipScreenBinding;

/**
 * Holds the views of two layouts, told apart by kind: kind 1 is the shopping cart screen
 * (RelativeLayout root), kind 2 a review row (ConstraintLayout root). Slots a layout does not have
 * stay null.
 */
public final class CropPhotoBinding implements ViewBinding {
    /**
     * Stored as passed. Neither constructor checks it against the slots it fills, so a wrong
     * number gives a kind that disagrees with which fields are non-null.
     */
    public final int kind;
    public final ViewGroup rootView;
    // Kind 1.
    public final View countryTypeContainer;
    public final FrameLayout fragmentContainer;
    public final View progressBar;
    public final View retryButton;
    /**
     * Only this slot and fragmentContainer keep their real widget type; the other kind-1 slots are
     * stored as plain View.
     */
    public final TextView subHeading;
    // Kind 2. primaryView is the same binding as chipScreen.
    public final View barrier;
    public final View divider;
    /**
     * Typed Object although the constructor takes a ChipScreenBinding, so readers must cast it
     * back; it is null when the first constructor was used.
     */
    public final Object chipScreen;
    public final Object primaryView;
    /**
     * Also typed Object, so a cast back to FormFieldsBinding is needed before use.
     */
    public final Object formFields;
    public final TextView translate;

    /**
     * Takes the narrow widget types but stores most of them in View fields, so the container,
     * progress bar and retry button need a cast to reach their own methods.
     */
    public CropPhotoBinding(RelativeLayout rootView, LinearLayout countryTypeContainer, FrameLayout fragmentContainer, ProgressBar progressBar, Button retryButton, TextView subHeading, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.countryTypeContainer = countryTypeContainer;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.subHeading = subHeading;
        this.barrier = null;
        this.divider = null;
        this.chipScreen = null;
        this.primaryView = null;
        this.formFields = null;
        this.translate = null;
    }

    /**
     * The Barrier arrives typed but is kept as a plain View, like divider.
     */
    public CropPhotoBinding(ConstraintLayout rootView, Barrier barrier, View divider, ChipScreenBinding chipScreen, FormFieldsBinding formFields, TextView translate, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.countryTypeContainer = null;
        this.fragmentContainer = null;
        this.progressBar = null;
        this.retryButton = null;
        this.subHeading = null;
        this.barrier = barrier;
        this.divider = divider;
        this.chipScreen = chipScreen;
        this.primaryView = chipScreen;
        this.formFields = formFields;
        this.translate = translate;
    }

    @Override
    public View getRoot() {
        // A RelativeLayout or a ConstraintLayout, depending on which constructor built the
        // binding.
        return rootView;
    }
}
