package app.ui;

import com.soltator.fragments.FindFriendsFragment;

public interface ViewUtils2 {
  /**
   * Injects dependencies into a FindFriendsFragment instance.
   */
  void injectFindFriendsFragment(FindFriendsFragment fragment);
}
