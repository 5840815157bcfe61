package app.ui;

import com.soltator.fragments.HomeFeedFragment;

public interface CountryListAdapter {
  /**
   * Injects dependencies into a HomeFeedFragment instance.
   */
  void injectHomeFeedFragment(HomeFeedFragment fragment);
}
