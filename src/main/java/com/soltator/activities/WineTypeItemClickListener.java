/*
 * Item click handler that stores the chosen wine type's name under wine_type in the wine_list
 * preferences. It then marks the type with a check mark and in the adapter, and closes the
 * activity shortly after.
 */
package com.soltator.activities;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

public final class WineTypeItemClickListener implements AdapterView.OnItemClickListener {
	public final SelectWineTypeActivity activity;

	public WineTypeItemClickListener(SelectWineTypeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WineType wineType = (WineType)parent.getItemAtPosition(position);
		// Mode 0 is MODE_PRIVATE, and apply writes the change asynchronously.
		this.activity.getSharedPreferences("wine_list", 0).edit().putString("wine_type", wineType.name()).apply();
		TextView wineTypeText = (TextView)view.findViewById(R.id.txtWineType);
		wineTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.activity, R.drawable.icon_checkmark), null);
		this.activity.wineTypeAdapter.selectedWineType = wineType;
		this.activity.wineTypeAdapter.notifyDataSetChanged();
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public final void run() {
				WineTypeItemClickListener.this.activity.finish();
			}
		}, 100L);
	}
}
