/*
 * Routes clicks from the quantity picker sheet by an action code fixed at construction. Code 0
 * posts a cart sync event with the sheet's vintage key, checkout price and quantity, then
 * dismisses the sheet. Code 1 records a cancel analytics event and dismisses. Any other code
 * resets the bottle type label colour and hides the bottle type picker.
 */
package app.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.views.R;

import org.greenrobot.eventbus.EventBus;
import app.events.CartSyncEvent;
import app.analytics.Analytics;
import androidx.core.content.ContextCompat;

public final class DialogClickListener implements View.OnClickListener {
	public final int action;
	public final QuantityPickerBottomSheetDialogFragment2 sheet;

	public DialogClickListener(QuantityPickerBottomSheetDialogFragment2 sheet, int action) {
		this.action = action;
		this.sheet = sheet;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {
				QuantityPickerBottomSheetDialogFragment2 sheet = this.sheet;
				EventBus.getDefault().post(new CartSyncEvent(sheet.vintageKey, sheet.checkoutPrice, sheet.quantity));
				sheet.dismiss();
				return;
			}
			case 1: {
				BottomSheetDialogFragment sheet = this.sheet;
				Analytics.getInstance().track(Analytics.AnalyticsEvent.QUANTITY_PICKER_BUTTON_CANCEL);
				sheet.dismiss();
				return;
			}
			// Every code other than 0 or 1 lands here; QuantityPickerObserver attaches this
			// listener to the bottle type picker with code 2, so clicking the open picker closes
			// it.
			default: {
				QuantityPickerBottomSheetDialogFragment2 sheet = this.sheet;
				sheet.binding.bottleType.setTextColor(ContextCompat.getColor(sheet.getContext(), R.color.smoke_light));
				sheet.binding.bottleTypes.setVisibility(View.GONE);
				return;
			}
		}
	}
}
