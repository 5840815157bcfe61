package app.ui;

import com.soltator.fragments.BaseWineListFragment;

public interface WineListFragment_GeneratedInjector {
  /**
   * Injects dependencies into a BaseWineListFragment instance.
   */
  void injectBaseWineListFragment(BaseWineListFragment fragment);
}
