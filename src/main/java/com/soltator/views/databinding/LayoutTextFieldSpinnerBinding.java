/*
 * Binds the layout_text_field_spinner layout: the root plus three views found under it, the text
 * view, the dropdown image and the TextInputLayout. inflate creates the root unattached, adds it
 * to the parent on request and hands it to bind. bind looks the three IDs up in a fixed order and
 * throws naming the first absent one, so a layout missing both iv_dropdown and text_input_layout
 * reports only iv_dropdown.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.views.R;

/**
 * A spinner-like text field (country, state): clParent is the root; the choice shows in editTextSpinner inside textInputLayout, with a dropdown arrow.
 */
public final class LayoutTextFieldSpinnerBinding implements ViewBinding {
    private final View rootView;
    public final View clParent;
    public final TextView editTextSpinner;
    public final ImageView ivDropdown;
    public final TextInputLayout textInputLayout;

    public LayoutTextFieldSpinnerBinding(View rootView, View clParent, TextView editTextSpinner, ImageView ivDropdown, TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.editTextSpinner = editTextSpinner;
        this.ivDropdown = ivDropdown;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutTextFieldSpinnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTextFieldSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_text_field_spinner, parent, false);
        // attachToParent needs a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTextFieldSpinnerBinding bind(View rootView) {
        int id = 0;
        missingId: {
            // Taken from the root rather than looked up, so it has no ID to check and cannot be
            // missing; getRoot and clParent return the same view.
            View clParent = (View) rootView;
            // Lookups run edit_text_spinner, iv_dropdown, text_input_layout; each sets id first so
            // the shared throw can name the failure.
            id = R.id.edit_text_spinner;
            TextView editTextSpinner = ViewBindings.findChildViewById(rootView, id);
            if (editTextSpinner == null) {
                break missingId;
            }
            id = R.id.iv_dropdown;
            ImageView ivDropdown = ViewBindings.findChildViewById(rootView, id);
            if (ivDropdown == null) {
                break missingId;
            }
            id = R.id.text_input_layout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }
            return new LayoutTextFieldSpinnerBinding((View) rootView, clParent, editTextSpinner, ivDropdown, textInputLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
