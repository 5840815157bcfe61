/*
 * Holds one root view group and one child view; the kind value decides which layout type getRoot
 * casts the root to.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameViewBinding implements ViewBinding {
    public final int kind;
    public final ViewGroup root;
    public final View view;

    /**
     * Argument order differs from the field order: kind first, then the child view, then the root.
     */
    public FrameViewBinding(int i, View view, ViewGroup viewGroup) {
        this.kind = i;
        this.root = viewGroup;
        this.view = view;
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return (FrameLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }
}
