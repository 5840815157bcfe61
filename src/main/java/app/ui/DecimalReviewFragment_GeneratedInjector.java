package app.ui;

import com.soltator.fragments.DecimalReviewFragment;

public interface DecimalReviewFragment_GeneratedInjector {
  /**
   * Injects dependencies into a DecimalReviewFragment instance.
   */
  void injectDecimalReviewFragment(DecimalReviewFragment fragment);
}
