/*
 * Renders one order-history card showing the shipping address and, only when it differs, the
 * billing address. The heading is chosen once, when the holder is created, from whether a pickup
 * location exists. onBindViewHolder fills the address text, toggles the edit link and compares the
 * two addresses field by field. Clicks on the edit link go to a ClickDispatcher built with this
 * adapter.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.Shipping;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

import app.analytics.Analytics;

import app.camera.ClickDispatcher;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

public final class ShippingAdapter extends BaseBandAdapter {

   public final Billing billing;
   /**
    * The edit link shows only when both canEdit and showEditable are true.
    */
   public final boolean canEdit;
   public final PickupLocation pickupLocation;
   public final boolean showEditable;
   public final Shipping shipping;
   public final String title;


   public ShippingAdapter(ActivityHost parent, String title, boolean showEditable, Shipping shipping, Billing billing, PickupLocation pickupLocation, boolean canEdit) {
      super(parent);
      this.title = title;
      this.showEditable = showEditable;
      this.shipping = shipping;
      this.billing = billing;
      this.pickupLocation = pickupLocation;
      this.canEdit = canEdit;
   }

   @Override
   public final int getItemViewType() {
      return 1;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ShippingViewHolder holder = (ShippingViewHolder)viewHolder;
      holder.cardInfoContainer.setVisibility(View.GONE);
      // shipping, billing and both their addresses are dereferenced without checks, so all must be
      // non-null by the time the row is bound.
      holder.nameAndAddress.setText(TextUtils.getFormattedAddress(this.shipping.address));
      // Runs on every bind, so each rebind of the card records another event.
      Analytics.getInstance().track(Analytics.AnalyticsEvent.ORDER_HISTORY_LINK_SHOW, "source", "order_history");
      TextView editAddress = holder.editAddress;
      byte visibility;
      if(this.canEdit && this.showEditable) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      editAddress.setVisibility(visibility);
      // A new listener is attached on each bind, replacing the previous one.
      holder.editAddress.setOnClickListener(new ClickDispatcher(this, 29));
      Address shippingAddress = this.shipping.address;
      Address billingAddress = this.billing.address;
      boolean sameAddress;
      // TextUtils.equals treats two nulls as equal, so a field missing on both sides still
      // matches. A single differing field makes sameAddress false and shows the billing block, for
      // example the same street with zip 10001 against 10002.
      if(android.text.TextUtils.equals(shippingAddress.name, billingAddress.name) && android.text.TextUtils.equals(shippingAddress.street, billingAddress.street) && android.text.TextUtils.equals(shippingAddress.street2, billingAddress.street2) && android.text.TextUtils.equals(shippingAddress.state, billingAddress.state) && android.text.TextUtils.equals(shippingAddress.city, billingAddress.city) && android.text.TextUtils.equals(shippingAddress.zip, billingAddress.zip)) {
         sameAddress = true;
      } else {
         sameAddress = false;
      }

      // Both payment containers are set in each branch, so their visibility always follows the
      // current comparison.
      if(sameAddress) {
         holder.paymentInfoContainer.setVisibility(View.GONE);
         holder.paymentAddressContainer.setVisibility(View.GONE);
      } else {
         holder.paymentInfoContainer.setVisibility(View.VISIBLE);
         holder.paymentAddressContainer.setVisibility(View.VISIBLE);
         holder.paymentAddress.setText(TextUtils.getFormattedAddress(this.billing.address));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      ShippingAdapter.ShippingViewHolder holder = new ShippingAdapter.ShippingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_shipping_item, parent, false));
      // The heading depends only on the adapter, so it is set once here rather than on each bind:
      // the recipient text when there is a pickup location, the shipping-information text
      // otherwise.
      if(this.pickupLocation != null) {
         holder.shippingHeading.setText(R.string.recipient_address);
         return holder;
      } else {
         holder.shippingHeading.setText(R.string.shipping_information);
         return holder;
      }
   }

   public final class ShippingViewHolder extends RecyclerView.ViewHolder {

      public LinearLayout cardInfoContainer;
      public TextView editAddress;
      public TextView nameAndAddress;
      public TextView paymentAddress;
      public LinearLayout paymentAddressContainer;
      public LinearLayout paymentInfoContainer;
      public TextView shippingHeading;


      public ShippingViewHolder(View view) {
         super(view);
         this.cardInfoContainer = (LinearLayout)view.findViewById(R.id.card_information_container);
         this.paymentInfoContainer = (LinearLayout)view.findViewById(R.id.payment_information_container);
         this.paymentAddressContainer = (LinearLayout)view.findViewById(R.id.container_payment_address);
         this.shippingHeading = (TextView)view.findViewById(R.id.shipping_address_heading);
         this.nameAndAddress = (TextView)view.findViewById(R.id.nameAndAddress);
         this.editAddress = (TextView)view.findViewById(R.id.edit_address);
         TextView edit = this.editAddress;
         // OR-ing Paint.UNDERLINE_TEXT_FLAG (8) into the current flags underlines the edit link
         // and keeps its other paint settings.
         edit.setPaintFlags(edit.getPaintFlags() | 8);
         this.paymentAddress = (TextView)view.findViewById(R.id.payment_address);
      }
   }
}
