package bindings;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * A tab row over a list; OverrideTweaksActivity looks the views up.
 */
public final class RecyclerTabsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final TabLayout tabLayout;
    // The layout variant the caller built it from.
    public final int kind;

    public RecyclerTabsBinding(ConstraintLayout rootView, RecyclerView recyclerView, TabLayout tabLayout, int kind) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.kind = kind;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
