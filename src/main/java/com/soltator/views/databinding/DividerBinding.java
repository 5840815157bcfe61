/*
 * Wraps the divider_item layout, whose FrameLayout root has no child views to look up, so the
 * binding holds only that root. inflate builds the view tree and hands it to bind, which is also
 * the entry point for a view inflated elsewhere.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * A divider line in a FrameLayout.
 */
public final class DividerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public DividerBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build the root's layout
        // parameters for it, while adding the view is left to the check below.
        View root = inflater.inflate(R.layout.divider_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DividerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires a FrameLayout root; any other view type fails here with a
        // ClassCastException.
        return new DividerBinding((FrameLayout) rootView);
    }
}
