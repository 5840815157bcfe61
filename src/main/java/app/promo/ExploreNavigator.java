/*
 * Logs a filter-band click to analytics, then opens the explore results screen by class name,
 * passing the cart backend's merchant id and the filter type stored as the tab's tag.
 */
package app.promo;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.analytics.Analytics;
import app.filters.FilterType;

public final class ExploreNavigator {

  public static void openExploreResults(FragmentActivity activity, CartBackend backend,
      TabLayout.Tab tab) {
    Analytics.getInstance().track(
        Analytics.AnalyticsEvent.CART_UPSELL_BAND,
        "Band type", "Filters",
        "Action", "Click"
    );

    Intent intent = new Intent();
    intent.setClassName(activity.getPackageName(),
        "com.soltator.activities.ExploreResultsActivity");
    intent.putExtra("merchant_id", backend.merchant_id);
    // The tab's tag must be a FilterType or null; any other tag throws ClassCastException after
    // the click is already tracked.
    intent.putExtra("ARG_SELECTED_FILTER_TYPE",
        (FilterType) tab.getTag());
    activity.startActivity(intent);
  }
}
