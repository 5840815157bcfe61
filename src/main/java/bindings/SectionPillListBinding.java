package bindings;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A horizontal list of discover pills; the RecyclerView is the root itself.
 */
public final class SectionPillListBinding implements ViewBinding {
    public final RecyclerView rootView;
    public final RecyclerView recycler;

    public SectionPillListBinding(RecyclerView rootView, RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
