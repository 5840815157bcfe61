/*
 * Lets the user pick a per-bottle spend range on a two-thumb slider inside a bottom sheet.
 * onCreate reads the price range, sets the slider bounds and places the thumbs at the default
 * minimum and maximum. Each thumb move rewrites the header with both prices. Thumb 0 is the
 * minimum and thumb 1 the maximum throughout, and PriceUtils converts slider positions to and from
 * prices.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import app.ui2.PriceUtils;

import androidx.core.content.ContextCompat;

import io.apptik.widget.MultiSlider;

import app.pricing.PriceRangeProvider;

import app.settings.AppSettings;

public class SignalPriceRangeSelectorActivity extends BaseActivity {
	
	/**
	 * Null when the provider has none; the slider then keeps its layout settings and thumb moves
	 * leave the header unchanged.
	 */
	public PriceRange priceRange;
	public MultiSlider priceSlider;
	public TextView header;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signal_price_range_selector);
		getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
		
		final BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById(R.id.container));
		behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View view, int i) {
				if (i == BottomSheetBehavior.STATE_HIDDEN){
					supportFinishAfterTransition();
				}
			}
			
			@Override
			public void onSlide(@NonNull View view, float v) {
			
			}
		});
		
		header = findViewById(R.id.header);
		priceSlider = findViewById(R.id.price_range_seek_bar);
		priceRange = PriceRangeProvider.getPriceRange(false);
		
		if(priceRange != null){
			Range originalRange = priceRange.defaults;
			float minRange = originalRange.minimum;
			float maxRange = originalRange.maximum;
			
			// The bounds come from price_range, while the thumbs start at the defaults, converted
			// into slider units first.
			priceSlider.setMin(priceRange.price_range.minimum, true, true);
			priceSlider.setMax(priceRange.price_range.maximum, true, true);
			
			priceSlider.getThumb(0).setValue(PriceUtils.toSliderValue(this.priceRange, minRange));
			priceSlider.getThumb(1).setValue(PriceUtils.toSliderValue(this.priceRange, maxRange));
			
			// The first header text uses the prices read back from the thumbs, rounded to whole
			// units, e.g. 12.6 shows as 13.
			String min = PriceUtils.formatPrice(Math.round(getMinPrice()), this.priceRange.currency, AppSettings.getInstance().getLocaleCode(), this.priceRange);
			String max = PriceUtils.formatPrice(Math.round(getMaxPrice()), this.priceRange.currency, AppSettings.getInstance().getLocaleCode(), this.priceRange);
			setSpendRangeText(min, max);
		}
		
		priceSlider.setOnThumbValueChangeListener((multiSlider, thumb, thumbIndex, value) -> {
			if (priceRange == null) {
				return;
			}
			// Both thumbs are read on every change, not only the one that moved, so the header
			// always shows the current pair.
			int apiMin = (int) Math.round(PriceUtils.fromSliderValue(priceRange, multiSlider.getThumb(0).getValue()));
			int apiMax = (int) Math.round(PriceUtils.fromSliderValue(priceRange, multiSlider.getThumb(1).getValue()));
			String min = PriceUtils.formatPrice(apiMin, priceRange.currency, AppSettings.getInstance().getLocaleCode(), priceRange);
			String max = PriceUtils.formatPrice(apiMax, priceRange.currency, AppSettings.getInstance().getLocaleCode(), priceRange);
			setSpendRangeText(min, max);
		});
		
		// Done closes the screen directly, without the exit transition used when the sheet is
		// hidden.
		findViewById(R.id.done).setOnClickListener(v -> finish());
		
	}
	
	public final void setSpendRangeText(String min, String max) {
		header.setText(getString(R.string.i_usually_spend_x_to_y_per_bottle, min, max));
	}
	
	/**
	 * Called only inside the null check in onCreate; priceRange is passed to PriceUtils unchecked.
	 */
	public final float getMinPrice() {
		return PriceUtils.fromSliderValue(priceRange, priceSlider.getThumb(0).getValue());
	}
	
	
	public final float getMaxPrice() {
		return PriceUtils.fromSliderValue(priceRange, priceSlider.getThumb(1).getValue());
	}
}
