/*
 * Binds the vintage_comparison_wine_page layout to typed fields. inflate turns the layout into
 * views, and bind finds the recycler view, the text view and the tab layout beneath the root,
 * throwing if any is absent. Both inflate overloads end in bind, so every instance passes the same
 * lookup, and all four fields are non-null once construction returns.
 */
package com.soltator.views.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.CustomTabLayout;
import com.soltator.views.R;
import androidx.viewbinding.ViewBinding;


public final class VintageComparisonWinePageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView showAllVintagesAvailable;

  @NonNull
  public final CustomTabLayout tabLayout;

  /**
   * Private, so the only way to get an instance is through inflate or bind, which find every view
   * first.
   */
  private VintageComparisonWinePageBinding(@NonNull CardView rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView showAllVintagesAvailable,
      @NonNull CustomTabLayout tabLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.showAllVintagesAvailable = showAllVintagesAvailable;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VintageComparisonWinePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VintageComparisonWinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent is passed only so the root's layout params can
    // be resolved against it. attachToParent true needs a non-null parent, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.vintage_comparison_wine_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VintageComparisonWinePageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first absent view,
    // checked in the order recycler_view, show_all_vintages_available, tab_layout.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_all_vintages_available;
      TextView showAllVintagesAvailable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showAllVintagesAvailable == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CustomTabLayout tabLayout = (CustomTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view exception, if the layout's root
      // is not a CardView.
      return new VintageComparisonWinePageBinding((CardView) rootView, recyclerView,
          showAllVintagesAvailable, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
