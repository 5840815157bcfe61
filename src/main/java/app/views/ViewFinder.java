package app.views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view-binding lookup of a required child: the view with the id under root, or null.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    // A plain View, as ViewLookup returns: Kotlin infers a generic result as Nothing beside "?: throw"
    public static View findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
