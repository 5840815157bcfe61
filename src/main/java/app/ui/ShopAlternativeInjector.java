/*
 * Injection entry point for ShopAlternativeBottomSheetFragment; a component implementing it fills
 * the fragment's fields.
 */
package app.ui;

import com.soltator.fragments.ShopAlternativeBottomSheetFragment;

public interface ShopAlternativeInjector {
  void injectShopAlternativeFragment(ShopAlternativeBottomSheetFragment fragment);
}
