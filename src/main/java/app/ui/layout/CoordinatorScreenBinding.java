/*
 * Holds the views of one of two list screen layouts, a CoordinatorLayout one (layoutId 1) and a
 * ConstraintLayout one (layoutId 0). Each constructor fixes layoutId itself, and getRoot casts
 * rootView to the matching type.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

public final class CoordinatorScreenBinding implements ViewBinding {
    // Tells which of the two layouts this binding was built from
    public final int layoutId;
    public final ViewGroup rootView;
    public final View headerView;
    /**
     * Typed Object because layout 1 passes an ImageView and layout 0 a nested
     * ProgressBarFullscreenBinding; check layoutId before casting.
     */
    public final Object accessory;
    public final RecyclerView recycler;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * A plain View in layout 1 and a SpannableTextView in layout 0.
     */
    public final View footerView;

    /**
     * Layout 1: toolbar is the last argument here but the fifth in the layout 0 constructor, so
     * the argument order differs between the two.
     */
    public CoordinatorScreenBinding(CoordinatorLayout rootView, AppBarLayout headerView, ImageView accessory, RecyclerView recycler, TextView titleView, TextView subtitleView, View footerView,
            Toolbar toolbar) {
        this.layoutId = 1;
        this.rootView = rootView;
        this.headerView = headerView;
        this.accessory = accessory;
        this.recycler = recycler;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        // Only 0 is read as a ConstraintLayout root; any other value, layout 1 included, is cast
        // to CoordinatorLayout.
        switch (layoutId) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (CoordinatorLayout) rootView;
        }
    }

    /**
     * Layout 0: headerView is a Button here rather than an AppBarLayout.
     */
    public CoordinatorScreenBinding(ConstraintLayout rootView, Button headerView, ProgressBarFullscreenBinding accessory, RecyclerView recycler, Toolbar toolbar, TextView titleView,
            TextView subtitleView, SpannableTextView footerView) {
        this.layoutId = 0;
        this.rootView = rootView;
        this.headerView = headerView;
        this.accessory = accessory;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }
}
