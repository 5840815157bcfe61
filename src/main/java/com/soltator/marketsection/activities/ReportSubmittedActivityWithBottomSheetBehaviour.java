/*
 * Shows a confirmation bottom sheet that closes the screen in three ways: dragging the sheet until
 * it reports hidden, tapping the area around it, or pressing done.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import androidx.core.content.ContextCompat;

public class ReportSubmittedActivityWithBottomSheetBehaviour extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_submitted_with_bottom_sheet_behaviour);
		getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
		
		final BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById(R.id.container));
		behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View view, int i) {
				// Only the hidden state finishes the screen; collapsed, expanded or dragging
				// states leave it open.
				if (i == BottomSheetBehavior.STATE_HIDDEN){
					supportFinishAfterTransition();
				}
			}
			
			@Override
			public void onSlide(@NonNull View view, float v) {
				
			}
		});
		
		// Tapping outside the sheet closes the screen the same way as done, with the exit
		// transition.
		findViewById(R.id.clickable_container).setOnClickListener(v -> supportFinishAfterTransition());
		findViewById(R.id.done).setOnClickListener(v -> supportFinishAfterTransition());
	}
}
