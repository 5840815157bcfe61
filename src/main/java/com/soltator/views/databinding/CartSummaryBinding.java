/*
 * Wraps the root of cart_summary; bind looks up no children and rejects only a null root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * The cart summary block of the order confirmation; bound for its presence only.
 */
public final class CartSummaryBinding implements ViewBinding {
    private final View rootView;

    public CartSummaryBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CartSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CartSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated on its own and added to parent afterwards, so the binding always
        // holds the layout root.
        View root = inflater.inflate(R.layout.cart_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CartSummaryBinding bind(View rootView) {
        // No other validation; any non-null view becomes the root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CartSummaryBinding((View) rootView);
    }
}
