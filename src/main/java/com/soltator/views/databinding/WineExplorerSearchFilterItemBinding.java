/*
 * Binds the wine_explorer_search_filter_item layout, whose ConstraintLayout root holds an
 * ImageView and a SpannableTextView. inflate builds the views and passes the root to bind, which
 * searches for both children and throws if either is missing.
 */
package com.soltator.views.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import androidx.viewbinding.ViewBinding;


public final class WineExplorerSearchFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object that getRoot returns. bind fills it by casting the root, not by a child
   * search.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageViewLeft;

  @NonNull
  public final SpannableTextView title;

  private WineExplorerSearchFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imageViewLeft,
      @NonNull SpannableTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.imageViewLeft = imageViewLeft;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineExplorerSearchFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params. Callers
    // who need them should use the three-argument form with a real parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineExplorerSearchFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wine_explorer_search_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineExplorerSearchFilterItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // Taken from the root by a cast before any lookup, so it can never be the cause of the
      // missing-view exception. A root that is not a ConstraintLayout fails here with
      // ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.image_view_left;
      ImageView imageViewLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewLeft == null) {
        break missingId;
      }

      id = R.id.title;
      SpannableTextView title = (SpannableTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WineExplorerSearchFilterItemBinding((ConstraintLayout) rootView, container,
          imageViewLeft, title);
    }
    // Reached only by a break. getResourceName turns the int id into its full name, such as
    // package:id/title, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
