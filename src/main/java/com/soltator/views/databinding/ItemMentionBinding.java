/*
 * Binds the item_mention row, looking up the alias TextView and the user_image ImageView under its
 * root. inflate makes the row unattached unless asked, then calls bind, which checks the two IDs
 * in order and throws for the first one missing.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * A user row of the mention suggestions.
 */
public final class ItemMentionBinding implements ViewBinding {
    private final View rootView;
    public final TextView alias;
    public final ImageView userImage;

    public ItemMentionBinding(View rootView, TextView alias, ImageView userImage) {
        this.rootView = rootView;
        this.alias = alias;
        this.userImage = userImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemMentionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMentionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_mention, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMentionBinding bind(View rootView) {
        // id starts at 0 but is reassigned before each lookup, so by the throw it holds a real ID:
        // if alias is present and user_image is absent, the message names user_image.
        int id = 0;
        missingId: {
            id = R.id.alias;
            TextView alias = ViewBindings.findChildViewById(rootView, id);
            if (alias == null) {
                break missingId;
            }
            id = R.id.user_image;
            ImageView userImage = ViewBindings.findChildViewById(rootView, id);
            if (userImage == null) {
                break missingId;
            }
            return new ItemMentionBinding((View) rootView, alias, userImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
