package app.views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view-binding lookup of a required child: the view with the id under root, or null.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
