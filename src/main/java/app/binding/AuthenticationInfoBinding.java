/*
 * Checks that a card layout contains the eight child views its screen needs, then wraps the card
 * as a view binding. bind looks up each child by id under the given root in a fixed order. It
 * stops at the first one not found and throws with that id's resource name. When all eight are
 * present it returns a binding that keeps only the root card, not the children it found.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltator.checkout.R;
import com.soltator.views.TextInputLayoutWithEditText;
import androidx.viewbinding.ViewBinding;

public final class AuthenticationInfoBinding implements ViewBinding {
  public final CardView rootView;

  public AuthenticationInfoBinding(final CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each lookup first writes its id into id, so after a break id still holds the one that failed.
   * For example, if the container is found but card_info is not, the message ends with card_info's
   * resource name, and the six later ids are never looked up.
   */
  public static AuthenticationInfoBinding bind(final View rootView) {
    int id;
    // Every null check breaks out of this labelled block to the throwing code below it; the return
    // at its end is the only normal exit.
    missingId: {
      id = R.id.authentication_info_3ds_container;
      ConstraintLayout authenticationInfo3dsContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (authenticationInfo3dsContainer == null) {
        break missingId;
      }
      id = R.id.card_info;
      TextInputLayoutWithEditText cardInfo =
          (TextInputLayoutWithEditText) ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }
      id = R.id.delivery_address_info;
      TextInputLayoutWithEditText deliveryAddressInfo =
          (TextInputLayoutWithEditText) ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressInfo == null) {
        break missingId;
      }
      id = R.id.delivery_and_payment_heading;
      TextView deliveryAndPaymentHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deliveryAndPaymentHeading == null) {
        break missingId;
      }
      id = R.id.delivery_instructions;
      TextInputLayoutWithEditText deliveryInstructions =
          (TextInputLayoutWithEditText) ViewBindings.findChildViewById(rootView, id);
      if (deliveryInstructions == null) {
        break missingId;
      }
      id = R.id.edit_address;
      TextView editAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }
      id = R.id.heading_secure_payments;
      TextView headingSecurePayments = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headingSecurePayments == null) {
        break missingId;
      }
      id = R.id.icon_3ds;
      ImageView icon3ds = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon3ds == null) {
        break missingId;
      }
      // The root is cast to CardView only after all eight checks pass; a root of any other class
      // throws ClassCastException here.
      return new AuthenticationInfoBinding((CardView) rootView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
