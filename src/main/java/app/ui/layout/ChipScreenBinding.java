/*
 * Holds the views of one of four chip screen layouts in a fixed set of fields, so callers reach
 * them the same way whichever layout was inflated. Each constructor stores its layout's number in
 * layoutId and spreads its views over the shared fields in its own order. As a result, one field
 * holds a different widget type per layout: primaryView is a LinearLayout in layout 0, a Chip in
 * 1, a CheckBox in 2 and a Button in 3. getRoot chooses the root's type from layoutId and sends
 * layouts 1 to 3 through getConstraintLayout.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipScreenBinding implements ViewBinding {


    /**
     * A RelativeLayout for layout 0 and a ConstraintLayout for layouts 1 to 3, which is why it is
     * typed only as ViewGroup.
     */
    public final ViewGroup rootLayout;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;
    public final View quaternaryView;
    /**
     * chipScroll gets an ImageView in layouts 0 and 2, a HorizontalScrollView in 1 and a
     * ConstraintLayout in 3, so check layoutId before casting it.
     */
    public final View chipScroll;
    public final View chipView;
    // Tells which of the four layouts this binding was built from
    public final int layoutId;

    /**
     * Every branch casts the same root, so call this only for layouts 1 to 3; in layout 0 the root
     * is a RelativeLayout and the cast throws ClassCastException.
     */
    public final ConstraintLayout getConstraintLayout() {
        switch (layoutId) {
            case 1:
                return (ConstraintLayout) rootLayout;
            case 2:
                return (ConstraintLayout) rootLayout;
            default:
                return (ConstraintLayout) rootLayout;
        }

    }

    @Override
    public final View getRoot() {
        // Layout 0 returns its RelativeLayout directly, since routing it through
        // getConstraintLayout would fail the cast.
        switch (layoutId) {
            case 0:
                return (RelativeLayout) rootLayout;
            case 1:
                return getConstraintLayout();
            case 2:
                return getConstraintLayout();
            default:
                return getConstraintLayout();
        }
    }

    /**
     * Layout 0: the parameter names do not follow the fields, e.g. the ImageView named chipGroup
     * lands in chipScroll and the Toolbar in chipView.
     */
    public ChipScreenBinding(RelativeLayout rootView, LinearLayout insertedChips, TextView addChip, ImageView chipGroup, TextView noChipsInserted, TextView textView3, Toolbar toolbar) {
        this.layoutId = 0;
        this.rootLayout = rootView;
        this.primaryView = insertedChips;
        this.secondaryView = addChip;
        this.chipScroll = chipGroup;
        this.tertiaryView = noChipsInserted;
        this.quaternaryView = textView3;
        this.chipView = toolbar;
    }


    public ChipScreenBinding(ConstraintLayout rootView, Chip insertedChips, ChipGroup addChip, ConstraintLayout chipGroup, View noChipsInserted, HorizontalScrollView textView3, Chip toolbar) {
        this.layoutId = 1;
        this.rootLayout = rootView;
        this.primaryView = insertedChips;
        this.secondaryView = addChip;
        this.tertiaryView = chipGroup;
        this.quaternaryView = noChipsInserted;
        this.chipScroll = textView3;
        this.chipView = toolbar;
    }

    /**
     * Layout 2 shifts the mapping: its first TextView goes to secondaryView and the CheckBox named
     * textView3 to primaryView.
     */
    public ChipScreenBinding(ConstraintLayout rootView, TextView insertedChips, TextView addChip, TextView chipGroup, ImageView noChipsInserted, CheckBox textView3, ImageView toolbar) {
        this.layoutId = 2;
        this.rootLayout = rootView;
        this.secondaryView = insertedChips;
        this.tertiaryView = addChip;
        this.quaternaryView = chipGroup;
        this.chipScroll = noChipsInserted;
        this.primaryView = textView3;
        this.chipView = toolbar;
    }


    /**
     * Layout 3 puts its second Button in quaternaryView and the plain View named noChipsInserted
     * in chipView.
     */
    public ChipScreenBinding(ConstraintLayout rootView, Button insertedChips, Button addChip, ConstraintLayout chipGroup, View noChipsInserted, TextView textView3, TextView toolbar) {
        this.layoutId = 3;
        this.rootLayout = rootView;
        this.primaryView = insertedChips;
        this.quaternaryView = addChip;
        this.chipScroll = chipGroup;
        this.chipView = noChipsInserted;
        this.secondaryView = textView3;
        this.tertiaryView = toolbar;
    }

}
