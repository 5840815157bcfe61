/*
 * Click handler that opens the image at the given URI, passed as a string, in the show-image
 * screen. It starts from the wine list activity and uses its label image view. A null URI makes
 * the click do nothing.
 */
package com.soltator.activities;

import android.net.Uri;
import android.view.View;

import com.soltator.views.ViewUtils;

public final class ShowImageClickListener implements View.OnClickListener {
	public final Uri uri;
	public final WineListForChangeWine wineListActivity;

	public ShowImageClickListener(WineListForChangeWine wineListActivity, Uri uri) {
		super();
		this.wineListActivity = wineListActivity;
		this.uri = uri;
	}

	@Override
	public final void onClick(View view) {
		if(this.uri != null) {
			ViewUtils.startShowImageActivity(this.wineListActivity, this.uri.toString(), this.wineListActivity.labelImageView, null);
		}

	}
}
