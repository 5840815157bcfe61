/*
 * Holds the views of four different layouts in one class, with type recording which constructor
 * built it: 0 for a coordinator-layout root, 1 for a frame-layout root, 2 for a constraint-layout
 * root and 3 for a card root. The fields are declared as View or Object so each constructor can
 * store views of other classes under the same names. The names match the chip filter layout of
 * type 3 only. getRoot reads type to cast the right field back to its root class, so type and the
 * stored classes must stay in step.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.CtaButtonBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import app.ui.layout.RecyclerScreenBinding;
import androidx.viewbinding.ViewBinding;

public final class FilterSheetBinding implements ViewBinding {
  // Tells which layout this binding was created for.
  public final int type;

  /**
   * Declared as Object because type 1 stores a CtaButtonBinding here rather than a view; that
   * layout's root sits in chipSelected instead.
   */
  public final Object rootView;

  /**
   * Declared as Object because type 1 puts a ProgressBarFullscreenBinding here, while the other
   * types store views.
   */
  public final Object chipAll;

  public final View chipDone;

  public final View chipGroup;

  public final View chipSelected;

  public final View listView;

  /**
   * Declared as Object because type 1 puts a RecyclerScreenBinding here.
   */
  public final Object container;

  public FilterSheetBinding(final CardView rootView, final ChipGroup chipGroup,
      final Chip chipAll, final Chip chipDone, final TextView container,
      final Chip chipSelected, final RecyclerView listView) {
    this.type = 3;
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.chipAll = chipAll;
    this.chipDone = chipDone;
    this.container = container;
    this.chipSelected = chipSelected;
    this.listView = listView;
  }

  @Override
  public final View getRoot() {
    // Each case casts to the class its constructor received, so a type 1 binding returns the
    // FrameLayout held in chipSelected rather than rootView. The default case covers type 3 and
    // casts to CardView.
    switch (type) {
      case 0:
        return (CoordinatorLayout) rootView;
      case 1:
        return (FrameLayout) chipSelected;
      case 2:
        return (ConstraintLayout) rootView;
      default:
        return (CardView) rootView;
    }
  }

  public FilterSheetBinding(final ConstraintLayout rootView, final Guideline chipAll,
      final ImageView chipDone, final ImageView chipSelected, final ConstraintLayout listView,
      final TextView container, final TextView chipGroup) {
    this.type = 2;
    this.rootView = rootView;
    this.chipAll = chipAll;
    this.chipDone = chipDone;
    this.chipSelected = chipSelected;
    this.listView = listView;
    this.container = container;
    this.chipGroup = chipGroup;
  }

  public FilterSheetBinding(final CoordinatorLayout rootView, final TextView container,
      final FrameLayout chipSelected, final Button listView, final TextView chipGroup,
      final TextView chipAll, final TextView chipDone) {
    this.type = 0;
    this.rootView = rootView;
    this.container = container;
    this.chipSelected = chipSelected;
    this.listView = listView;
    this.chipGroup = chipGroup;
    this.chipAll = chipAll;
    this.chipDone = chipDone;
  }

  public FilterSheetBinding(final FrameLayout chipSelected, final CtaButtonBinding rootView,
      final RecyclerScreenBinding container, final RecyclerView chipGroup,
      final ProgressBarFullscreenBinding chipAll, final SoltatorSwipeRefreshLayout chipDone,
      final FrameLayout listView) {
    this.type = 1;
    this.chipSelected = chipSelected;
    this.rootView = rootView;
    this.container = container;
    this.chipGroup = chipGroup;
    this.chipAll = chipAll;
    this.chipDone = chipDone;
    this.listView = listView;
  }
}
