/*
 * Binds the friends tab, whose root also serves as customTabFriendsParent, and finds the
 * FriendsView child by id, throwing with its resource name when it is absent.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.FriendsView;
import com.soltator.views.R;

/**
 * The friends tab of the review tabs: customTabFriendsParent is the root, friends the row of avatars.
 */
public final class CustomTabFriendsBinding implements ViewBinding {
    private final View rootView;
    public final View customTabFriendsParent;
    public final FriendsView friends;

    public CustomTabFriendsBinding(View rootView, View customTabFriendsParent, FriendsView friends) {
        this.rootView = rootView;
        this.customTabFriendsParent = customTabFriendsParent;
        this.friends = friends;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CustomTabFriendsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomTabFriendsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to parent only on request, so it stays the
        // tab's own root.
        View root = inflater.inflate(R.layout.custom_tab_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomTabFriendsBinding bind(View rootView) {
        int id = 0;
        missingId: {
            // The parent is the root itself, not a child lookup, so it can never be the missing
            // view.
            View customTabFriendsParent = (View) rootView;
            // friends is the one checked lookup; id names it if the break is taken.
            id = R.id.friends;
            FriendsView friends = ViewBindings.findChildViewById(rootView, id);
            if (friends == null) {
                break missingId;
            }
            return new CustomTabFriendsBinding((View) rootView, customTabFriendsParent, friends);
        }
        // Only an absent friends child leads here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
