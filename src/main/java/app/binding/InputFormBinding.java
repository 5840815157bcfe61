/*
 * Holds the views of a form with a button, two text input fields, a divider, an icon and a label,
 * for several layouts told apart by type. The general constructor takes any type; the other fixes
 * type 3. getRoot returns a CoordinatorLayout for type 1 and sends every other type through
 * getRootLayout, which casts the root to ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.soltator.views.designcomponents.CustomTextInputFieldWithError;
import androidx.viewbinding.ViewBinding;

public final class InputFormBinding implements ViewBinding {
  // Tells which layout this binding was created for.
  public final int type;

  /**
   * Declared as ViewGroup because a type 1 root is a CoordinatorLayout while the others are
   * ConstraintLayouts.
   */
  public final ViewGroup rootView;

  public final View button;

  public final View divider;

  public final View emailField;

  public final View passwordField;

  public final View labelText;

  public final View iconView;

  public final View sectionLayout;

  public InputFormBinding(final ViewGroup rootView, final View labelText, final View button,
      final View sectionLayout, final View emailField, final View passwordField,
      final View divider, final View iconView, final int type) {
    this.type = type;
    this.rootView = rootView;
    this.labelText = labelText;
    this.button = button;
    this.sectionLayout = sectionLayout;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.divider = divider;
    this.iconView = iconView;
  }

  /**
   * Every branch casts the same field, so this works only when the root really is a
   * ConstraintLayout; getRoot never calls it for type 1.
   */
  public final ConstraintLayout getRootLayout() {
    switch (type) {
      case 0:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      default:
        return (ConstraintLayout) rootView;
    }
  }

  @Override
  public final View getRoot() {
    switch (type) {
      case 0:
        return getRootLayout();
      case 1:
        return (CoordinatorLayout) rootView;
      case 2:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }

  /**
   * Fixes type 3 and requires a ConstraintLayout root, so both root accessors succeed for bindings
   * built here.
   */
  public InputFormBinding(final ConstraintLayout rootView, final Button button,
      final ConstraintLayout sectionLayout, final CustomTextInputFieldWithError emailField,
      final CustomTextInputFieldWithError passwordField, final View divider,
      final ImageView iconView, final TextView labelText) {
    this.type = 3;
    this.rootView = rootView;
    this.button = button;
    this.sectionLayout = sectionLayout;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.divider = divider;
    this.iconView = iconView;
    this.labelText = labelText;
  }
}
