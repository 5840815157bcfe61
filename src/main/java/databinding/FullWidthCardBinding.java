/*
 * Binds the discover_full_width_card_item layout to its title and three images. bind finds them
 * under the root in a fixed order and throws NullPointerException naming the first one missing.
 * inflate builds the layout without attaching it, optionally adds it to a parent, then binds.
 * DoubleCardBinding holds two of these.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soltator.web.app.R;

/**
 * A full-width discover card: title, background images and a flag.
 */
public final class FullWidthCardBinding implements ViewBinding {
    private final View rootView;
    public final TextView txtTitle;
    public final ImageView backgroundFullImage;
    public final ImageView backgroundVisibleImage;
    public final ImageView secondImage;

    public FullWidthCardBinding(View rootView, TextView txtTitle, ImageView backgroundFullImage, ImageView backgroundVisibleImage, ImageView secondImage) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.backgroundFullImage = backgroundFullImage;
        this.backgroundVisibleImage = backgroundVisibleImage;
        this.secondImage = secondImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FullWidthCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FullWidthCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the result is the card's root and not the parent. With
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.discover_full_width_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FullWidthCardBinding bind(View rootView) {
        // Set before each lookup so that, after a break, it names the view that was not found.
        int id = 0;
        // Example: if txt_title and background_full_image are found but background_visible_image
        // is not, the block breaks with id still set to it. second_image is never looked up, and
        // the message names background_visible_image.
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
            id = R.id.second_image;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }
            // Reached only when all four lookups succeed.
            return new FullWidthCardBinding((View) rootView, txtTitle, backgroundFullImage, backgroundVisibleImage, secondImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
