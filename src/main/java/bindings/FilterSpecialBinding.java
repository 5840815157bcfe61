/*
 * Holds the special filters' views once the caller has found them, and inflates and looks up
 * nothing itself; its root is the ConstraintLayout passed in.
 */
package bindings;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The special filters (natural wines, award winners); FilterSpecialFragment looks the views up.
 */
public final class FilterSpecialBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SwitchCompat naturalSwitch;
    public final RecyclerView wsaRecyclerView;
    public final SwitchCompat wsaSwitch;
    /** The award years list, as CheckedChangeListener names it. */
    public final RecyclerView wsaYearList;

    public FilterSpecialBinding(ConstraintLayout rootView, SwitchCompat naturalSwitch, RecyclerView wsaRecyclerView, SwitchCompat wsaSwitch) {
        this.rootView = rootView;
        this.naturalSwitch = naturalSwitch;
        this.wsaRecyclerView = wsaRecyclerView;
        this.wsaSwitch = wsaSwitch;
        // wsaYearList is not a separate view but the same RecyclerView as wsaRecyclerView, so
        // changes through either name act on one list.
        this.wsaYearList = wsaRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
