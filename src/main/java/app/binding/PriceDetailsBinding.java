/*
 * Holds a scroll view root and nine of its child views, then stores the same nine instances again
 * under the names another screen uses. Two further names point at the views that screen shows and
 * hides. The alias fields are not final, so they match the originals only until something
 * reassigns them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;
import androidx.viewbinding.ViewBinding;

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

  // The same views under the names the order confirmation screen reads them by
  public FancyPriceView addCellar;
  public TextView addCellarTitle;
  public FancyPriceView addedCellar;
  public FrameLayout confettiContainer;
  public SpannableTextView contact;
  public TextView email;
  public ConstraintLayout loading;
  public TextView orderNumber;
  public FancyPriceView returnProfile;
  // The "added to cellar" view and the loading view, as the add-to-cellar click shows and hides them
  public View contentView;
  public View loadingView;

  /**
   * Arguments arrive in a different order from the field declarations, so each one is matched by
   * name rather than by position.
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
    // Each alias is the same object as its source: addCellar is priceCurrent, email is
    // subtitleText, orderNumber is footerText and returnProfile is priceTotal.
    this.addCellar = priceCurrent;
    this.addCellarTitle = titleText;
    this.addedCellar = priceOld;
    this.confettiContainer = frameLayout;
    this.contact = descriptionText;
    this.email = subtitleText;
    this.loading = contentLayout;
    this.orderNumber = footerText;
    this.returnProfile = priceTotal;
    // contentView is the same view as priceOld and addedCellar, and loadingView the same as
    // contentLayout and loading. Changing visibility through one name therefore changes it for the
    // others.
    this.contentView = priceOld;
    this.loadingView = contentLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
