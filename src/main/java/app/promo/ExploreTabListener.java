package app.promo;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.soltator.restmanager.vivinomodels.CartBackend;

/**
 * Both a and c open the explore results for the tab, and b does nothing.
 */
public final class ExploreTabListener implements TabLayout.d_2 {
  public final FragmentActivity activity;

  public final CartBackend backend;

  public ExploreTabListener(FragmentActivity activity, CartBackend backend) {
    this.activity = activity;
    this.backend = backend;
  }

  @Override
  public void a(TabLayout.g_2 tab) {
    ExploreNavigator.openExploreResults(activity, backend, tab);
  }

  @Override
  public void c(TabLayout.g_2 tab) {
    ExploreNavigator.openExploreResults(activity, backend, tab);
  }

  @Override
  public void b(TabLayout.g_2 tab) {
  }
}
