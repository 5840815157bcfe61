/*
 * A preference row that shows an optional profile background image, an action button and a delete
 * button. The owner sets backgroundUrl, the action text resource and both click listeners, and
 * setBackgroundUrl also calls notifyChanged so the row is rebound. onBindViewHolder then picks one
 * of two looks. With a URL, the image and the delete button show and the action button gets the
 * light style; without one, both are hidden and the action button gets the other style.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;
import androidx.preference.PreferenceViewHolder;

public class ProfileBackgroundPreference extends Preference {
	public String backgroundUrl;
	/**
	 * These listeners are applied on each binding, so changing them takes effect only once the row
	 * is bound again.
	 */
	public View.OnClickListener actionClickListener;
	public View.OnClickListener deleteClickListener;
	/**
	 * Must hold a valid string resource before binding, because setText with 0 throws a
	 * resource-not-found exception.
	 */
	public int actionTextResId;

	public ImageView backgroundImageView;
	public ImageView deleteImageView;
	public TextView actionView;

	public ProfileBackgroundPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Shows another background (null for none) once the row is bound again
	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
		notifyChanged();
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);

		backgroundImageView = (ImageView) holder.findViewById(R.id.background_image_view);
		actionView = (TextView) holder.findViewById(R.id.action);
		deleteImageView = (ImageView) holder.findViewById(R.id.delete_background_image_view);
		// An empty string counts as no background, the same as null.
		if (!TextUtils.isEmpty(backgroundUrl)) {
			deleteImageView.setVisibility(View.VISIBLE);
			backgroundImageView.setVisibility(View.VISIBLE);

			RequestCreator request = Picasso.get().load(backgroundUrl);
			// fit together with centerCrop fills the view and crops the overflow, loading only
			// once the view has a size.
			request.fit();
			request.centerCrop();
			request.into(backgroundImageView, null);

			actionView.setBackgroundResource(R.drawable.change_background_shape);
			actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gallery_white_20pt, 0, 0, 0);
			actionView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.glass_bright));

		} else {
			deleteImageView.setVisibility(View.GONE);
			backgroundImageView.setVisibility(View.GONE);
			actionView.setBackgroundResource(R.drawable.fancy_price_button_shape);
			actionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gallery_20pt, 0, 0, 0);
			actionView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.ruby_bold));
		}

		// Text and listeners are set in both branches, and a null listener leaves the view with no
		// click handler.
		actionView.setText(actionTextResId);
		actionView.setOnClickListener(actionClickListener);
		deleteImageView.setOnClickListener(deleteClickListener);
	}
}
