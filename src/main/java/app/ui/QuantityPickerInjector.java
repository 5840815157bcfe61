/*
 * Injection entry point for QuantityPickerBottomSheetDialogFragment; a component implementing it
 * fills the fragment's fields.
 */
package app.ui;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;

public interface QuantityPickerInjector {
  void injectQuantityPickerFragment(QuantityPickerBottomSheetDialogFragment fragment);
}
