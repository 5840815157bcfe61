/*
 * Binds the wine_facts_item layout, a LinearLayout root with a divider view and two text views, to
 * typed fields. bind checks the divider, then wine_fact_text, then wine_fact_title, and builds the
 * binding only when all three are present. Both inflate overloads feed their root into bind.
 */
package com.soltator.views.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltator.views.R;
import androidx.viewbinding.ViewBinding;


public final class WineFactsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View because no subtype is needed, so any view class under R.id.divider in the
   * layout satisfies it.
   */
  @NonNull
  public final View divider;

  /**
   * Refers to the root itself, so wineFactItem and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout wineFactItem;

  @NonNull
  public final TextView wineFactText;

  @NonNull
  public final TextView wineFactTitle;

  private WineFactsItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout wineFactItem, @NonNull TextView wineFactText,
      @NonNull TextView wineFactTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.wineFactItem = wineFactItem;
    this.wineFactText = wineFactText;
    this.wineFactTitle = wineFactTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WineFactsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WineFactsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand with addView rather than by the inflater. Passing true
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.wine_facts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WineFactsItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      // No cast here, so a missing divider is the only way this step can fail.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Cast in the middle of the lookups, but since it is the root it cannot break out of the
      // block. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout wineFactItem = (LinearLayout) rootView;

      id = R.id.wine_fact_text;
      TextView wineFactText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wineFactText == null) {
        break missingId;
      }

      id = R.id.wine_fact_title;
      TextView wineFactTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wineFactTitle == null) {
        break missingId;
      }

      return new WineFactsItemBinding((LinearLayout) rootView, divider, wineFactItem, wineFactText,
          wineFactTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
