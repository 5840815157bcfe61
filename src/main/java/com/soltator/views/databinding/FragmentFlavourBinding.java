/*
 * Binds the fragment_flavour layout, which must contain a RecyclerView with ID
 * flavour_recycler_view below its root. inflate creates the tree without attaching it, optionally
 * adds it to the parent, then passes it to bind, which looks the list up and fails fast when it is
 * absent.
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
 * The flavour list screen.
 */
public final class FragmentFlavourBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView flavourRecyclerView;

    public FragmentFlavourBinding(View rootView, RecyclerView flavourRecyclerView) {
        this.rootView = rootView;
        this.flavourRecyclerView = flavourRecyclerView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentFlavourBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFlavourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_flavour, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly; the one-argument inflate passes false and so never reaches this.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFlavourBinding bind(View rootView) {
        int id = 0;
        missingId: {
            id = R.id.flavour_recycler_view;
            RecyclerView flavourRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (flavourRecyclerView == null) {
                break missingId;
            }
            return new FragmentFlavourBinding((View) rootView, flavourRecyclerView);
        }
        // Reached only through the break, with id holding the ID whose lookup returned null, so
        // the message names the missing view by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
