/*
 * Holds the discover search row's views without inflating or looking up anything.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The discover search row; SearchViewHolder looks the views up.
 */
public final class ExplorerViewHolder implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * root points to the same object as rootView, so either name reaches the row's outer frame.
     */
    public final FrameLayout root;
    public final ConstraintLayout searchSoltator;

    public ExplorerViewHolder(FrameLayout rootView, ConstraintLayout searchSoltator) {
        this.rootView = rootView;
        this.root = rootView;
        this.searchSoltator = searchSoltator;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
