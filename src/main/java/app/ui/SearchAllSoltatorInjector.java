package app.ui;

import com.soltator.fragments.SearchAllSoltatorFragment;

/**
 * Injects dependencies into a SearchAllSoltatorFragment instance.
 */
public interface SearchAllSoltatorInjector {
  void injectSearchAllSoltatorFragment(SearchAllSoltatorFragment fragment);
}
