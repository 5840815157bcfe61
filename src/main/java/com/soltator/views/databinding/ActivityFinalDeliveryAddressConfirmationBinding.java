/*
 * Holds the views of the final delivery address layout, built from a fresh inflation or an
 * existing root. inflate inflates without attaching, adds the root to the parent if asked, then
 * hands it to bind. bind looks up each required view by id, stops at the first one missing and
 * throws with that id's resource name.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.views.R;

/**
 * The final delivery address check: the address shown in a read-only field, with continue and edit actions.
 */
public final class ActivityFinalDeliveryAddressConfirmationBinding implements ViewBinding {
    private final View rootView;
    public final TextInputLayout addressInfo;
    public final Button continueWithThisAddress;
    public final View editAddress;
    public final TextView heading;
    public final TextView subHeading;

    public ActivityFinalDeliveryAddressConfirmationBinding(View rootView, TextInputLayout addressInfo, Button continueWithThisAddress, View editAddress, TextView heading, TextView subHeading) {
        this.rootView = rootView;
        this.addressInfo = addressInfo;
        this.continueWithThisAddress = continueWithThisAddress;
        this.editAddress = editAddress;
        this.heading = heading;
        this.subHeading = subHeading;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout root gets no layout params from a parent.
     */
    public static ActivityFinalDeliveryAddressConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFinalDeliveryAddressConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added by hand below, so root stays the layout's own root
        // rather than the parent that inflate returns when it attaches; parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_final_delivery_address_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFinalDeliveryAddressConfirmationBinding bind(View rootView) {
        int id = 0;
        // id always holds the id being looked up, so after a break it names the missing view;
        // lookups run in field order, so the first missing view is the one reported.
        missingId: {
            id = R.id.address_info;
            TextInputLayout addressInfo = ViewBindings.findChildViewById(rootView, id);
            if (addressInfo == null) {
                break missingId;
            }
            id = R.id.continue_with_this_address;
            Button continueWithThisAddress = ViewBindings.findChildViewById(rootView, id);
            if (continueWithThisAddress == null) {
                break missingId;
            }
            id = R.id.edit_address;
            // Bound as a plain View, so a view of any type with this id satisfies the lookup.
            View editAddress = ViewBindings.findChildViewById(rootView, id);
            if (editAddress == null) {
                break missingId;
            }
            id = R.id.heading;
            TextView heading = ViewBindings.findChildViewById(rootView, id);
            if (heading == null) {
                break missingId;
            }
            id = R.id.sub_heading;
            TextView subHeading = ViewBindings.findChildViewById(rootView, id);
            if (subHeading == null) {
                break missingId;
            }
            return new ActivityFinalDeliveryAddressConfirmationBinding((View) rootView, addressInfo, continueWithThisAddress, editAddress, heading, subHeading);
        }
        // Reached only through a break; getResourceName turns the id into its package:type/name
        // form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
