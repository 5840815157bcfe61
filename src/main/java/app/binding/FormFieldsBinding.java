/*
 * Holds the views of a form layout built along two paths. One constructor takes the type from its
 * caller and also exposes four of its views under the location picker's names. The other fixes
 * type 2 and leaves those four aliases null. Each root accessor returns rootView whatever the
 * type.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding2.CtaButtonBinding;

import com.soltator.views.designcomponents.CustomTextInputFieldWithError;
import androidx.viewbinding.ViewBinding;

public final class FormFieldsBinding implements ViewBinding {
  // Tells which layout this binding was created for.
  public final int type;

  public final ConstraintLayout rootView;

  public final View helperView;

  public final View iconView;

  public final View inputField;

  /**
   * Declared as Object because the type 2 constructor stores a CtaButtonBinding here rather than a
   * view.
   */
  public final Object pickerView;

  public final TextView label;

  public final View toolbar;

  // The location picker's views (type 0) under the names its fragment reads; null for type 2.
  public final View addressSearch;
  public final View map;
  public final View pickupLocations;
  public final View searchArea;

  /**
   * The type argument is stored unchecked. Each alias gets the same reference as its source:
   * addressSearch is inputField, map is iconView, pickupLocations is helperView and searchArea is
   * label.
   */
  public FormFieldsBinding(final ConstraintLayout rootView, final View inputField,
      final View iconView, final View pickerView, final View helperView, final TextView label,
      final View toolbar, final int type) {
    this.type = type;
    this.rootView = rootView;
    this.inputField = inputField;
    this.iconView = iconView;
    this.pickerView = pickerView;
    this.helperView = helperView;
    this.label = label;
    this.toolbar = toolbar;
    this.addressSearch = inputField;
    this.map = iconView;
    this.pickupLocations = helperView;
    this.searchArea = label;
  }

  /**
   * Every case returns the same field, so the type never changes the result and no cast is needed.
   */
  public final ConstraintLayout getRootLayout() {
    switch (type) {
      case 0:
        return rootView;
      case 1:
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
      case 1:
        return getRootLayout();
      default:
        return getRootLayout();
    }
  }

  /**
   * Callers pass toolbar before helperView and label here, unlike the field order. The alias
   * fields are set to null, so code reading them must check for that.
   */
  public FormFieldsBinding(final ConstraintLayout rootView,
      final CustomTextInputFieldWithError inputField, final AppCompatImageView iconView,
      final CtaButtonBinding pickerView, final Toolbar toolbar, final TextView helperView,
      final TextView label) {
    this.type = 2;
    this.rootView = rootView;
    this.inputField = inputField;
    this.iconView = iconView;
    this.pickerView = pickerView;
    this.toolbar = toolbar;
    this.helperView = helperView;
    this.label = label;
    this.addressSearch = null;
    this.map = null;
    this.pickupLocations = null;
    this.searchArea = null;
  }
}
