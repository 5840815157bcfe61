/*
 * Holds two FullWidthCardBinding cards under one ConstraintLayout root. It has no lookup of its
 * own: the caller passes in the root and two already bound cards, which are stored as given.
 */
package databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Two discover cards side by side; DoubleCardHolder builds it.
 */
public final class DoubleCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FullWidthCardBinding firstItem;
    public final FullWidthCardBinding secondItem;

    public DoubleCardBinding(ConstraintLayout rootView, FullWidthCardBinding firstItem, FullWidthCardBinding secondItem) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
