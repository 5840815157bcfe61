package app.ui;

import com.soltator.fragments.ReviewActionsFragment;

public interface ReviewActionsInjector {
  /**
   * Injects dependencies into a ReviewActionsFragment instance.
   */
  void injectReviewActionsFragment(ReviewActionsFragment fragment);
}
