/*
 * Binds a horizontal scroll row holding a rating button and a wishlist toggle. bind finds both by
 * ID, fails with the name of the first missing one, and creates kind 1. getRoot returns that root
 * cast to HorizontalScrollView.
 */
package app.binding2;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import soltator.web.app.R;

public final class RatingButtonsBinding implements ViewBinding {
    public final int kind;
    public final TextView labelView;
    public final FrameLayout layout;
    public final Object tag;

    public RatingButtonsBinding(FrameLayout frameLayout, Object obj, TextView textView, int i) {
        this.kind = i;
        this.layout = frameLayout;
        this.tag = obj;
        this.labelView = textView;
    }

    public static RatingButtonsBinding bind(View view) {
        int i = R.id.add_your_rating;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.add_your_rating);
        if (materialButton != null) {
            i = R.id.wishlist;
            ToggleButton toggleButton = (ToggleButton) ViewBindings.findChildViewById(view, R.id.wishlist);
            if (toggleButton != null) {
                // The material button goes into tag and the toggle into labelView, which fits
                // because ToggleButton is a TextView subclass.
                return new RatingButtonsBinding((HorizontalScrollView) view, materialButton, toggleButton, 1);
            }
        }
        // Reached when either lookup returns null. i still holds the ID that failed, for example
        // the wishlist ID when only the toggle is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return this.layout;
            default:
                return (HorizontalScrollView) this.layout;
        }
    }
}
