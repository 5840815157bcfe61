/*
 * Holds a root and a content group for a list layout whose number the caller passes in. getRoot
 * reads layouts 0 and 1 as a RecyclerView root through getRecyclerView and any other id as a
 * LinearLayout.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerScreenBinding implements ViewBinding {
    // Tells which layout this binding was built from
    public final int layoutId;
    public final ViewGroup rootView;
    /**
     * Stored as given; nothing in this class reads it.
     */
    public final ViewGroup contentView;

    /**
     * The root must be a RecyclerView for layoutId 0 or 1 and a LinearLayout otherwise, or getRoot
     * fails its cast.
     */
    public RecyclerScreenBinding(ViewGroup rootView, ViewGroup contentView, int layoutId) {
        this.layoutId = layoutId;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    /**
     * Casts for every id, so it throws ClassCastException for a layout other than 0 or 1, whose
     * root is a LinearLayout.
     */
    public final RecyclerView getRecyclerView() {
        switch (layoutId) {
            case 0:
                return (RecyclerView) rootView;
            default:
                return (RecyclerView) rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (layoutId) {
            case 0:
                return getRecyclerView();
            case 1:
                return getRecyclerView();
            default:
                return (LinearLayout) rootView;
        }
    }
}
