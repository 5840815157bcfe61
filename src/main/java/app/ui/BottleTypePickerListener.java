/*
 * Reacts to a new bottle type chosen in the quantity picker's NumberPicker: it reloads prices for
 * that type, clears the old price rows, and updates the label and the fragment's selected price
 * and bottle type.
 */
package app.ui;

import android.widget.NumberPicker;

import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.database.AppDatabase;

public final class BottleTypePickerListener implements NumberPicker.OnValueChangeListener {

  public final QuantityPickerBottomSheetDialogFragment2 fragment;
  public final CheckoutPriceBackend[] bottleTypes;
  public final String[] bottleTypeNames;
  public final Subtotal subtotal;

  public BottleTypePickerListener(QuantityPickerBottomSheetDialogFragment2 fragment, CheckoutPriceBackend[] bottleTypes, String[] bottleTypeNames, Subtotal subtotal) {
    this.fragment = fragment;
    this.bottleTypes = bottleTypes;
    this.bottleTypeNames = bottleTypeNames;
    this.subtotal = subtotal;
  }

  @Override
  public final void onValueChange(NumberPicker numberpickerparam, int iparam, int iparam1) {
    final QuantityPickerBottomSheetDialogFragment2 quantityPicker = this.fragment;
    final CheckoutPriceBackend[] checkoutPriceBackends = this.bottleTypes;
    final String[] names = this.bottleTypeNames;
    final Subtotal subtotal1 = this.subtotal;
    // The progress bar fades in while loadPrices fetches prices for the chosen bottle type.
    quantityPicker.binding.progressBar.animate().alpha(1.0F);
    quantityPicker.viewModel.loadPrices(checkoutPriceBackends[iparam1].id, null, QuantityPickerBottomSheetDialogFragment2.defaultOptions());
    quantityPicker.priceItems.clear();
    quantityPicker.binding.bottleType.setText(names[iparam1]);
    quantityPicker.selectedPrice = checkoutPriceBackends[iparam1];
    // Index 0 is the subtotal's own bottle type, and later indexes follow otherSizes shifted by
    // one; for example, value 2 loads otherSizes.get(1).bottle_type_id.
    quantityPicker.selectedBottleType = AppDatabase.getBottleTypeDao().load(iparam1 == 0 ? subtotal1.bottleTypeId : subtotal1.otherSizes.get(iparam1 - 1).bottle_type_id);
  }
}
