/*
 * Looks up every view of the quantity picker layout once, in the private constructor, with
 * findViewById. No lookup is checked, so a field holds null when its id is absent. inflate lets
 * the inflater attach and then takes the new root as the parent's last child; bind casts the root
 * to ConstraintLayout.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.R;

/**
 * The views of bottom_sheet_quantity_picker, which the quantity picker sheet and its listeners use.
 */
public final class BottomSheetQuantityPickerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView bottleType;
    public final NumberPicker bottleTypes;
    public final Group volumeGroup;
    public final TextView bottleVolume;
    public final Group bottleWarningGroup;
    public final Button minus;
    public final TextView quantityValue;
    public final Button plus;
    public final ProgressBar progressBar;
    public final TextView minimumOrder;
    public final View divider;
    public final TextView errorMessage;
    public final Button cancel;
    public final Button addToCart;

    /**
     * Private, so instances come only from bind or inflate.
     */
    private BottomSheetQuantityPickerBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        bottleType = rootView.findViewById(R.id.bottle_type);
        bottleTypes = rootView.findViewById(R.id.bottle_types);
        volumeGroup = rootView.findViewById(R.id.volume_group);
        bottleVolume = rootView.findViewById(R.id.bottle_volume);
        bottleWarningGroup = rootView.findViewById(R.id.bottle_warning_group);
        minus = rootView.findViewById(R.id.minus);
        quantityValue = rootView.findViewById(R.id.quantity_value);
        plus = rootView.findViewById(R.id.plus);
        progressBar = rootView.findViewById(R.id.progress_bar);
        minimumOrder = rootView.findViewById(R.id.minimum_order);
        divider = rootView.findViewById(R.id.divider);
        errorMessage = rootView.findViewById(R.id.error_message);
        cancel = rootView.findViewById(R.id.cancel);
        addToCart = rootView.findViewById(R.id.add_to_cart);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetQuantityPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the inflater adds the layout to parent itself and returns
        // parent, not the layout's root.
        View root = inflater.inflate(R.layout.bottom_sheet_quantity_picker, parent, attachToParent);
        // Attaching appends the new root as parent's last child, so that child is the layout root;
        // when not attaching, root already is.
        return bind(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
    }

    public static BottomSheetQuantityPickerBinding bind(View rootView) {
        // A root of any other type fails the cast with ClassCastException; a null root passes the
        // cast and fails at the first lookup in the constructor.
        return new BottomSheetQuantityPickerBinding((ConstraintLayout) rootView);
    }
}
