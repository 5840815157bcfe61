/*
 * Handles two clicks in QuantityPickerBottomSheetDialogFragment2, chosen by kind: 0 validates and
 * confirms the chosen quantity, and any other value shows or hides the bottle type list.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.views.R;

public final class WineListClickListener implements View.OnClickListener {

  /**
   * Fixed at construction; only 0 is treated specially.
   */
  public final int kind;
  public final QuantityPickerBottomSheetDialogFragment2 fragment;

  public WineListClickListener(QuantityPickerBottomSheetDialogFragment2 fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View viewparam) {
    switch (this.kind) {

      // Checks the chosen quantity against the limit before confirming
      case 0: {
        final QuantityPickerBottomSheetDialogFragment2 quantityPicker = this.fragment;
        // Counts what is already in the cart: with quantity 4, cartQuantity 9 and maxQuantity 12,
        // the sum 13 shows the error, while cartQuantity 8 gives 12 and confirms.
        if (quantityPicker.quantity + quantityPicker.cartQuantity > quantityPicker.maxQuantity) {
          // The divider and the error message are shown together, and nothing is confirmed.
          quantityPicker.binding.divider.setVisibility(View.VISIBLE);
          quantityPicker.binding.errorMessage.setText(quantityPicker.maxQuantityError);
          quantityPicker.binding.errorMessage.setVisibility(View.VISIBLE);
        } else {
          quantityPicker.confirm(1);
        }
        break;
      }

      // Toggles the bottle type list
      default: {
        final QuantityPickerBottomSheetDialogFragment2 quantityPicker = this.fragment;
        // The label turns ruby_bold while the list is open and goes back to smoke when the list
        // closes.
        if (quantityPicker.binding.bottleTypes.getVisibility() == View.VISIBLE) {
          TextView bottleType = quantityPicker.binding.bottleType;
          bottleType.setTextColor(ContextCompat.getColor(bottleType.getContext(), R.color.smoke));
          quantityPicker.binding.bottleTypes.setVisibility(View.GONE);
        } else {
          TextView bottleType = quantityPicker.binding.bottleType;
          bottleType.setTextColor(ContextCompat.getColor(bottleType.getContext(), R.color.ruby_bold));
          quantityPicker.binding.bottleTypes.setVisibility(View.VISIBLE);
        }
        break;
      }

    }
  }
}
