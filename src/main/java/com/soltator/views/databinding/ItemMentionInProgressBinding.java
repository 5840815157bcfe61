/*
 * Binds the item_mention_in_progress row, which has no child views to look up, so the binding
 * carries just its root. inflate creates the row and passes it to bind.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * The placeholder row shown while mention suggestions load.
 */
public final class ItemMentionInProgressBinding implements ViewBinding {
    private final View rootView;

    public ItemMentionInProgressBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemMentionInProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMentionInProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_mention_in_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMentionInProgressBinding bind(View rootView) {
        // With nothing to look up, a null root is the only failure bind can detect, and it reports
        // it under the name rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemMentionInProgressBinding((View) rootView);
    }
}
