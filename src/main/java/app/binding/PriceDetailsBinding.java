package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a single layout with a ScrollView root, so it needs no type field.
 */
public final class PriceDetailsBinding implements ViewBinding {
  public final ScrollView rootView;

  public final SpannableTextView descriptionText;

  public final TextView footerText;

  public final FrameLayout frameLayout;

  public final ConstraintLayout contentLayout;

  public final FancyPriceView priceCurrent;

  public final FancyPriceView priceOld;

  public final FancyPriceView priceTotal;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Three FancyPriceView and several TextView arguments are positional. Swapping two of the same
   * type compiles but binds the wrong view.
   */
  public PriceDetailsBinding(final ScrollView rootView, final FancyPriceView priceCurrent,
      final TextView titleText, final FancyPriceView priceOld, final FrameLayout frameLayout,
      final SpannableTextView descriptionText, final TextView subtitleText,
      final ConstraintLayout contentLayout, final TextView footerText,
      final FancyPriceView priceTotal) {
    this.rootView = rootView;
    this.priceCurrent = priceCurrent;
    this.titleText = titleText;
    this.priceOld = priceOld;
    this.frameLayout = frameLayout;
    this.descriptionText = descriptionText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
    this.priceTotal = priceTotal;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
