/*
 * Binds the fragment_review_actions layout and exposes its RecyclerView with ID review_actions.
 * The root is inflated unattached, optionally added to the given parent, and handed to bind, which
 * throws when the list is not found under the root.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * The review actions list screen.
 */
public final class FragmentReviewActionsBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView reviewActions;

    public FragmentReviewActionsBinding(View rootView, RecyclerView reviewActions) {
        this.rootView = rootView;
        this.reviewActions = reviewActions;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentReviewActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentReviewActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the inflater build the root's layout
        // parameters for that parent without adding it; a null parent, as from the one-argument
        // inflate, skips that.
        View root = inflater.inflate(R.layout.fragment_review_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentReviewActionsBinding bind(View rootView) {
        int id = 0;
        // The labeled block lets a failed lookup break out to one shared throw; id is set before
        // the lookup so the throw reports the one that failed.
        missingId: {
            id = R.id.review_actions;
            RecyclerView reviewActions = ViewBindings.findChildViewById(rootView, id);
            if (reviewActions == null) {
                break missingId;
            }
            return new FragmentReviewActionsBinding((View) rootView, reviewActions);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
