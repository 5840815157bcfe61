/*
 * Holds two PillItemBinding pills under one ConstraintLayout root. It has no lookup of its own:
 * the caller passes in the root and two already bound pills, which are stored as given, and
 * getRoot hands back that root.
 */
package databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import bindings.PillItemBinding;

/**
 * Two discover pills side by side; DoublePillHolder builds it.
 */
public final class DoublePillBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final PillItemBinding firstItem;
    public final PillItemBinding secondItem;

    public DoublePillBinding(ConstraintLayout rootView, PillItemBinding firstItem, PillItemBinding secondItem) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
