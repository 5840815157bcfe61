/*
 * Holds the views of several screen layouts in one class. The constructors set type to 1, 2, 3 or
 * 4, and each stores views of different classes under the same field names. Most layouts have a
 * ConstraintLayout root, which getRootLayout casts to; type 2 has a CoordinatorLayout root, which
 * getRoot returns directly instead of going through getRootLayout. The field names do not describe
 * every layout: in type 2, closeButton holds a RecyclerView and iconView a Toolbar.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.soltator.views.SpannableTextView;
import androidx.viewbinding.ViewBinding;

public final class ScreenLayoutBinding implements ViewBinding {
  // Tells which layout this binding was created for.
  public final int type;

  /**
   * Declared as ViewGroup so that both the ConstraintLayout and the CoordinatorLayout roots fit.
   */
  public final ViewGroup rootView;

  public final View footerView;

  public final View iconView;

  public final View closeButton;

  public final View actionButton;

  public final View subtitleText;

  public final View titleText;

  /**
   * Type 3: titleText holds an ImageView and iconView an ImageButton, so code reading them must
   * cast to those classes, not to text views.
   */
  public ScreenLayoutBinding(final ConstraintLayout rootView, final Button closeButton,
      final ImageButton iconView, final ImageView titleText, final TextView subtitleText,
      final TextView footerView, final TextView actionButton) {
    this.type = 3;
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerView = footerView;
    this.actionButton = actionButton;
  }

  /**
   * Every case performs the same cast, which would throw ClassCastException for a type 2 binding;
   * that is why getRoot handles type 2 itself.
   */
  public final ConstraintLayout getRootLayout() {
    switch (type) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    // Type 4 has no case of its own and falls to default, which goes through getRootLayout like
    // types 1 and 3.
    switch (type) {
      case 0:
        return getRootLayout();
      case 1:
        return getRootLayout();
      case 2:
        return (CoordinatorLayout) rootView;
      case 3:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }

  /**
   * Type 1: iconView is a constraint Group, which controls the visibility of the views it
   * references rather than drawing anything itself.
   */
  public ScreenLayoutBinding(final ConstraintLayout rootView, final Group iconView,
      final SpannableTextView titleText, final TextView subtitleText, final TextView footerView,
      final TextView actionButton, final TextView closeButton) {
    this.type = 1;
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerView = footerView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
  }

  /**
   * Type 4: footerView, actionButton and closeButton are all MaterialButtons, and iconView is a
   * FrameLayout.
   */
  public ScreenLayoutBinding(final ConstraintLayout rootView, final MaterialButton footerView,
      final MaterialButton actionButton, final MaterialButton closeButton,
      final FrameLayout iconView, final AppCompatImageView titleText,
      final TextView subtitleText) {
    this.type = 4;
    this.rootView = rootView;
    this.footerView = footerView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Type 2, the only constructor taking a CoordinatorLayout root; subtitleText holds the app bar
   * and titleText a RelativeLayout.
   */
  public ScreenLayoutBinding(final CoordinatorLayout rootView, final AppBarLayout subtitleText,
      final ImageView footerView, final ContentLoadingProgressBar actionButton,
      final RecyclerView closeButton, final Toolbar iconView, final RelativeLayout titleText) {
    this.type = 2;
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.footerView = footerView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.titleText = titleText;
  }
}
