package com.soltator.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.EditTextPreference;
import androidx.preference.j_2;

import com.facebook.R;
import com.soltator.views.PicassoHelper;

import images.ImageLoader;
import images.ImageRequest;

import app.listeners.ActionClickListener;

/**
 * Edit-text preference whose row also shows an image and a delete button.
 */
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

  /**
   * The views may not be bound yet when the value changes, so refreshViews checks them for null.
   * Binding calls it again.
   */
  @Override
  public void P(String value) {
    super.P(value);
    refreshViews();
  }

  @Override
  public void t(j_2 holder) {
    super.t(holder);

    iconView = (ImageView)holder.g(R.id.icon);
    deleteView = (ImageView)holder.g(soltator.web.app.R.id.delete);
    deleteView.setOnClickListener(new ActionClickListener(this, 5));
    refreshViews();
  }

  public void refreshViews() {
    if (deleteView != null) {
    // Delete is shown for any non-null p2, including an empty one.
    int i = p2 == null ? View.GONE : View.VISIBLE;
    deleteView.setVisibility(i);
    }

    // The image loads only for a non-empty p2, so an empty p2 shows delete with no image.
    if (iconView != null && !TextUtils.isEmpty(p2)) {
      ImageRequest request = ImageLoader.get().load(p2);
      request.placeholder(PicassoHelper.getUserPlaceholderImage());
      request.deferred = true;
      request.data.transform(PicassoHelper.profileImageTransformation);
      request.into(iconView,null);
    }
  }
}
