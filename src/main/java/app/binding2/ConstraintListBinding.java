/*
 * Holds a constraint-layout root together with a list view and an empty-state view, and exposes
 * that root to view-binding callers. getRoot goes through getLayout, so both return the same
 * stored layout for every kind value.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ConstraintListBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout layout;
    public final RecyclerView list;
    public final View emptyView;

    /**
     * Stores each reference as passed and checks none for null; kind only feeds the switches
     * below.
     */
    public ConstraintListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, View view, int i) {
        this.kind = i;
        this.layout = constraintLayout;
        this.list = recyclerView;
        this.emptyView = view;
    }

    public final ConstraintLayout getLayout() {
        switch (this.kind) {
            case 0:
                return this.layout;
            default:
                return this.layout;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return getLayout();
            default:
                return getLayout();
        }
    }
}
