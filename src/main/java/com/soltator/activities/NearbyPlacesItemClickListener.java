/*
 * Item click handler for the nearby places list on the scan screen, where header and footer views
 * share the list with place rows. A click on the preview row is forwarded to the use button, and
 * all other clicks are ignored when the screen was opened from the about screen. Show-more swaps
 * the full place list into the adapter and hides itself. The not-listed footer clears the
 * selection, and a place row selects and labels that place. Both of these hide the header and
 * powered-by footer, refresh the adapter and scroll back to the top.
 */
package com.soltator.activities;

import app.feed.NearbyPlacesAdapter;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Place;

import java.util.ArrayList;

import soltator.web.app.R;

public final class NearbyPlacesItemClickListener implements AdapterView.OnItemClickListener {
	public final WineListScanActivity activity;

	public NearbyPlacesItemClickListener(final WineListScanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The not-listed footer is also recognised by a view tag, so this reset runs before the id
		// checks, even when the about-screen check skips the rest.
		if("notListFooterView".equals(view.getTag(R.layout.scanning_activity_nearby_places_not_listed_footerview))) {
			ImageView footerCheckMark = (ImageView)this.activity.notListedFooter.findViewById(R.id.imgCheckMark);
			footerCheckMark.setVisibility(View.VISIBLE);
			this.activity.atLocationNameText.setVisibility(View.INVISIBLE);
			// -1 tells the adapter that no place is selected.
			this.activity.nearbyPlacesAdapter.selectedPosition = -1;
			this.activity.selectedPlace = null;
			this.activity.listView.smoothScrollToPosition(0);
		}

		if(view.getId() == this.activity.previewLayout.getId()) {
			this.activity.useButton.performClick();
		} else if(!this.activity.isFromAboutScreen()) {
			if(view.getId() == this.activity.nearbyPlacesHeader.getId()) {
				return;
			}

			ImageView checkMark = (ImageView)this.activity.notListedFooter.findViewById(R.id.imgCheckMark);
			checkMark.setVisibility(View.GONE);
			if(view.getId() == this.activity.showMoreFooter.getId()) {
				if(this.activity.nearbyPlaces != null && !this.activity.nearbyPlaces.isEmpty()) {
					NearbyPlacesAdapter adapter = this.activity.nearbyPlacesAdapter;
					ArrayList<Place> places = this.activity.nearbyPlaces;
					adapter.places = places;
					this.activity.nearbyPlacesAdapter.notifyDataSetChanged();
				}

				this.activity.showMoreFooter.setVisibility(View.GONE);
			} else {
				this.activity.nearbyPlacesHeader.setVisibility(View.GONE);
				this.activity.poweredByFooter.setVisibility(View.GONE);
				if(view.getId() == this.activity.notListedFooter.getId()) {
					checkMark.setVisibility(View.VISIBLE);
					this.activity.atLocationNameText.setVisibility(View.INVISIBLE);
					this.activity.nearbyPlacesAdapter.selectedPosition = -1;
					this.activity.selectedPlace = null;
				} else {
					this.activity.atLocationNameText.setVisibility(View.VISIBLE);
					WineListScanActivity scanActivity = this.activity;
					TextView locationText = scanActivity.atLocationNameText;
					String format = scanActivity.getString(R.string.at_the_location_name_change);
					// The list has two header rows before the places
					Object[] formatArgs = new Object[]{((Place)scanActivity.nearbyPlaces.get(position - 2)).getName()};
					locationText.setText(Html.fromHtml(String.format(format, formatArgs)));
					scanActivity = this.activity;
					scanActivity.selectedPlace = (Place)scanActivity.nearbyPlaces.get(position - 2);
					this.activity.nearbyPlacesAdapter.selectedPosition = position - 2;
				}

				this.activity.nearbyPlacesAdapter.notifyDataSetChanged();
				// Posted so the scroll runs after the current click and the data change have been
				// handled.
				this.activity.listView.post(new Runnable() {
					@Override
					public final void run() {
						NearbyPlacesItemClickListener.this.activity.listView.smoothScrollToPosition(0);
					}
				});
			}

		}
	}
}
