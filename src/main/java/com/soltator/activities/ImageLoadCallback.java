/*
 * Picasso callback that starts the host's postponed enter transition once the image load ends,
 * whether it failed or succeeded, and makes the image visible only on success. The shared
 * transitionStarted flag keeps the transition from being started twice.
 */
package com.soltator.activities;

import android.view.View;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback {
	public final ReviewHostActivity activity;

	public ImageLoadCallback(ReviewHostActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onError(Exception e) {
		if(!this.activity.transitionStarted) {
			this.activity.startPostponedEnterTransition();
			this.activity.transitionStarted = true;
		}

	}

	@Override
	public final void onSuccess() {
		this.activity.imageView.setVisibility(View.VISIBLE);
		if(!this.activity.transitionStarted) {
			this.activity.startPostponedEnterTransition();
			this.activity.transitionStarted = true;
		}

	}
}
