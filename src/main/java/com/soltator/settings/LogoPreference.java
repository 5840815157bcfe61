/*
 * An editable text preference whose text is an image address, shown as a profile-style image with
 * a delete button. Each new text and each binding runs refreshViews, which toggles the delete
 * button and either loads the image through Picasso or clears it. The views are captured in
 * onBindViewHolder, so a refresh before the first binding changes nothing on screen.
 */
package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.EditTextPreference;

import com.facebook.R;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.listeners.ActionClickListener;
import androidx.preference.PreferenceViewHolder;

public class LogoPreference extends EditTextPreference {
  public ImageView iconView;
  public ImageView deleteView;

  public LogoPreference(Context ctx) {
    super(ctx);
  }

  public LogoPreference(Context ctx, AttributeSet attrs) {
    super(ctx, attrs);
  }

  public LogoPreference(Context ctx, AttributeSet attrs, int defStyle) {
    super(ctx, attrs, defStyle);
  }

  public LogoPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void setText(String value) {
    super.setText(value);
    refreshViews();
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    // Here R is the Facebook SDK's resource class, so the icon id comes from it, while the delete
    // id is taken from the app's own R.
    iconView = (ImageView)holder.findViewById(R.id.icon);
    deleteView = (ImageView)holder.findViewById(soltator.web.app.R.id.delete);
    deleteView.setOnClickListener(new ActionClickListener(this, 5));
    refreshViews();
  }

  public void refreshViews() {
    if (deleteView != null) {
    // Delete is shown for any non-null text, including an empty one.
    int i = getText() == null ? View.GONE : View.VISIBLE;
    deleteView.setVisibility(i);
    }

    // The image loads only for a non-empty text, so an empty text shows delete with no image.
    if (iconView != null && !TextUtils.isEmpty(getText())) {
      // fit() scales the image to the view's size, so Picasso waits until the view has been
      // measured.
      RequestCreator request = Picasso.get().load(getText());
      request.placeholder(PicassoHelper.getUserPlaceholderImage());
      request.fit();
      request.transform(PicassoHelper.profileImageTransformation);
      request.into(iconView,null);
    } else if (iconView != null) {
      // Cancelling first keeps an earlier pending load from filling the view after it has been
      // cleared.
      Picasso.get().cancelRequest(iconView);
      iconView.setImageDrawable(null);
    }
  }
}
