/*
 * Binds the ship_to_white layout with no child lookups, keeping only its root. inflate creates the
 * view unattached, adds it to the parent when attachToParent is true, and returns the wrapper from
 * bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * The ship-to line (on a white ground) of the club preview; only its root is used.
 */
public final class ShipToWhiteBinding implements ViewBinding {
    private final View rootView;

    public ShipToWhiteBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ShipToWhiteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent fails at addView; the one-argument inflate avoids
     * this by passing null and false.
     */
    public static ShipToWhiteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ship_to_white, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShipToWhiteBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ShipToWhiteBinding((View) rootView);
    }
}
