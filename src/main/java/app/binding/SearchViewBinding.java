/*
 * Holds the views of two layouts that share one ConstraintLayout root type. Type 0 is a search
 * screen with a search view, a results list and a progress bar; type 1 is a form of text input
 * fields, spinners and check boxes. Fields are declared as View, ViewGroup or Object wherever the
 * two constructors store different classes, and a few hold binding objects instead of views.
 * Because the root class is the same for both types, getRoot and the two root accessors return
 * rootView uncast for either type. Both constructors set statusIcon to the closeIcon view.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.CtaButtonBinding;

import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.LayoutTextFieldSpinnerBinding;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;
import androidx.viewbinding.ViewBinding;

public final class SearchViewBinding implements ViewBinding {
  // Tells which layout this binding was created for.
  public final int type;

  public final ConstraintLayout rootView;

  /**
   * Declared as View because type 0 stores a Barrier here and type 1 a SpannableTextView.
   */
  public final View barrier;

  public final TextView hintText;

  public final View closeIcon;

  public final View clearIcon;

  public final TextView countText;

  public final Group contentGroup;

  public final TextView emptyText;

  /**
   * Declared as Object because type 1 stores a CtaButtonBinding here rather than a view.
   */
  public final Object emptyState;

  /**
   * Declared as Object because type 1 stores a LayoutTextFieldSpinnerBinding here; spinnerPanel
   * below is typed the same way for the same reason.
   */
  public final Object filterPanel;

  public final View headerView;

  public final View footerView;

  public final TextView statusText;

  /**
   * Declared as View because it holds a ContentLoadingProgressBar for type 0 but a
   * SpannableTextView for type 1.
   */
  public final View progressBar;

  /**
   * Holds a RecyclerView for type 0 and a CustomTextInputFieldWithError for type 1.
   */
  public final ViewGroup resultsList;

  public final Object spinnerPanel;

  public final ViewGroup searchView;

  public final TextView subtitleText;

  public final View sectionGroup;

  public final TextView titleText;

  public final Toolbar toolbar;
  // closeIcon (the address finder's delivery icon) under the name the status display reads it by
  public View statusIcon;

  /**
   * Type 0: the arguments arrive in a different order from the assignments below, so each is
   * matched by name. closeIcon and clearIcon are images in this layout.
   */
  public SearchViewBinding(final ConstraintLayout rootView, final SoltatorSearchView2 searchView,
      final RecyclerView resultsList, final ImageView closeIcon, final View headerView,
      final View filterPanel, final TextView titleText, final Group contentGroup,
      final ContentLoadingProgressBar progressBar, final View emptyState, final View spinnerPanel,
      final Group footerView, final TextView subtitleText, final TextView emptyText,
      final Group sectionGroup, final ImageView clearIcon, final TextView countText,
      final TextView statusText, final Toolbar toolbar, final Barrier barrier,
      final TextView hintText) {
    this.type = 0;
    this.rootView = rootView;
    this.searchView = searchView;
    this.titleText = titleText;
    this.resultsList = resultsList;
    this.closeIcon = closeIcon;
    this.clearIcon = clearIcon;
    this.contentGroup = contentGroup;
    this.headerView = headerView;
    this.filterPanel = filterPanel;
    this.emptyState = emptyState;
    this.spinnerPanel = spinnerPanel;
    this.subtitleText = subtitleText;
    this.footerView = footerView;
    this.sectionGroup = sectionGroup;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
    this.countText = countText;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.barrier = barrier;
    this.hintText = hintText;
    // statusIcon shares its reference with closeIcon. Because it is not final, reassigning it
    // later breaks that link without changing closeIcon.
    this.statusIcon = closeIcon;
  }

  /**
   * Both constructors take a ConstraintLayout root, so every branch returns the same field without
   * a cast.
   */
  // The root under the name the address finder uses
  public final ConstraintLayout rootLayout() {
    return getRootLayout();
  }

  public final ConstraintLayout getRootLayout() {
    switch (type) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }

  @Override
  public final View getRoot() {
    switch (type) {
      case 0:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }

  /**
   * Type 1: most names no longer describe their views. For example, resultsList, closeIcon and
   * clearIcon are text input fields, and footerView and sectionGroup are check boxes.
   */
  public SearchViewBinding(final ConstraintLayout rootView, final ConstraintLayout searchView,
      final TextView titleText, final CustomTextInputFieldWithError resultsList,
      final CustomTextInputFieldWithError closeIcon, final CustomTextInputFieldWithError clearIcon,
      final Group contentGroup, final AppCompatImageView headerView,
      final LayoutTextFieldSpinnerBinding filterPanel, final CtaButtonBinding emptyState,
      final LayoutTextFieldSpinnerBinding spinnerPanel, final TextView subtitleText,
      final CheckBox footerView, final CheckBox sectionGroup, final Toolbar toolbar,
      final TextView emptyText, final TextView countText, final SpannableTextView progressBar,
      final TextView statusText, final SpannableTextView barrier, final TextView hintText) {
    this.type = 1;
    this.rootView = rootView;
    this.searchView = searchView;
    this.titleText = titleText;
    this.resultsList = resultsList;
    this.closeIcon = closeIcon;
    this.clearIcon = clearIcon;
    this.contentGroup = contentGroup;
    this.headerView = headerView;
    this.filterPanel = filterPanel;
    this.emptyState = emptyState;
    this.spinnerPanel = spinnerPanel;
    this.subtitleText = subtitleText;
    this.footerView = footerView;
    this.sectionGroup = sectionGroup;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
    this.countText = countText;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.barrier = barrier;
    this.hintText = hintText;
    // Here statusIcon points at a text input field, because closeIcon holds one in this layout.
    this.statusIcon = closeIcon;
  }
}
