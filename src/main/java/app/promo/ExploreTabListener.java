/*
 * Tab listener that opens explore results through ExploreNavigator with the activity and cart
 * backend given at construction; unselecting a tab does nothing.
 */
package app.promo;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.soltator.restmanager.vivinomodels.CartBackend;

public final class ExploreTabListener implements TabLayout.OnTabSelectedListener {
  public final FragmentActivity activity;

  public final CartBackend backend;

  public ExploreTabListener(FragmentActivity activity, CartBackend backend) {
    this.activity = activity;
    this.backend = backend;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    ExploreNavigator.openExploreResults(activity, backend, tab);
  }

  /**
   * Reselecting also navigates, so tapping the current tab again reopens the results screen.
   */
  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    ExploreNavigator.openExploreResults(activity, backend, tab);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }
}
