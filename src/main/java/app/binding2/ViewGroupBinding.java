/*
 * Holds a view-group root and three child views; kind picks the layout type that getRoot casts the
 * root to.
 */
package app.binding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.soltator.views.WrapContentFrameLayout;

public final class ViewGroupBinding implements ViewBinding {
    public final ViewGroup root;
    // Selects which root layout type this binding wraps
    public final int kind;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;

    public ViewGroupBinding(ViewGroup viewGroup, View view, View view2, View view3, int i) {
        this.kind = i;
        this.root = viewGroup;
        this.primaryView = view;
        this.secondaryView = view2;
        this.tertiaryView = view3;
    }

    /**
     * Kind 0 yields ConstraintLayout, 1 yields WrapContentFrameLayout, and any other value, such
     * as 2 or 7, yields MaterialCardView. A root of a different type throws ClassCastException on
     * this call.
     */
    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (WrapContentFrameLayout) this.root;
            default:
                return (MaterialCardView) this.root;
        }
    }
}
