/*
 * Inflates discover_full_width_pill_item, or wraps a view already inflated, then finds the title
 * and the two background images under the root. A view that is not found stops the binding with an
 * exception naming its resource id.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soltator.web.app.R;

/**
 * A discover pill: title over background images.
 */
public final class PillItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView txtTitle;
    public final ImageView backgroundFullImage;
    public final ImageView backgroundVisibleImage;

    public PillItemBinding(View rootView, TextView txtTitle, ImageView backgroundFullImage, ImageView backgroundVisibleImage) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.backgroundFullImage = backgroundFullImage;
        this.backgroundVisibleImage = backgroundVisibleImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params and is not attached.
     */
    public static PillItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PillItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach set to false LayoutInflater returns the layout's own root, which bind needs;
        // with true it would return the parent. The parent still supplies layout params, and the
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.discover_full_width_pill_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PillItemBinding bind(View rootView) {
        // id keeps the id looked up last, so after a break the message names the first missing
        // view; the starting 0 is always overwritten before any break.
        int id = 0;
        missingId: {
            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }
            id = R.id.background_full_image;
            ImageView backgroundFullImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundFullImage == null) {
                break missingId;
            }
            id = R.id.background_visible_image;
            ImageView backgroundVisibleImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundVisibleImage == null) {
                break missingId;
            }
            return new PillItemBinding((View) rootView, txtTitle, backgroundFullImage, backgroundVisibleImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
