/*
 * Receives the address format fetched before a cart update and builds the cart update request from
 * it and the values captured from the form. The format's ship_to decides which entered fields are
 * sent. The request is then enqueued with an UpdateCartResponseCallback, which reads the activity,
 * screen name and openAddress flag kept here.
 */
package com.soltator.checkout.activities;

import android.text.TextUtils;
import android.view.View;

import com.soltator.checkout.R;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;

import app.ui2.AddressChecks;
import app.ui2.CartRepository;
import app.ui2.ErrorDialogHelper;

public final class UpdateCartCallback implements CartRepository.AddressFormatCallback {
    public final CheckoutActivity activity;
    public final String state;
    public final String zip;
    public final boolean openAddress;
    public final String screenName;

    public UpdateCartCallback(CheckoutActivity activity, String state, String zip, boolean openAddress,
                       String screenName) {
        this.activity = activity;
        this.state = state;
        this.zip = zip;
        this.openAddress = openAddress;
        this.screenName = screenName;
    }

    @Override
    public final void onFailure(String error) {
        // Hides the loading view shown by validateAndUpdateCart before the error dialog appears.
        activity.loadingContainer.setVisibility(View.GONE);
        ErrorDialogHelper.showError(activity, activity.getString(R.string.something_went_wrong_please_try_again_later));
    }

    @Override
    public final void onSuccess(AddressFormat format) {
        ShipTo shipTo = format != null ? format.ship_to : null;
        // The entered zip is sent only when ship_to uses zips and the zip is non-empty; otherwise
        // the cart's stored zip is kept. For example, an empty zip sends the cart's shipping_zip.
        // The state follows the same rule below.
        String cartZip = AddressChecks.usesZip(shipTo) && !TextUtils.isEmpty(zip) ? zip : activity.cart.shipping_zip;
        String cartRegion = AddressChecks.usesState(shipTo) && !TextUtils.isEmpty(state) ? state : activity.cart.shipping_state;
        // Country falls back to the cart's shipping_country when countryCode is empty. Carrier
        // service and pickup location are kept only when ship_to uses neither state nor zip;
        // otherwise they are sent as null.
        PutCartBody putCartBody = new PutCartBody(activity.cart.coupon_discount != null ? activity.cart.coupon_discount.code : null
                , !TextUtils.isEmpty(activity.countryCode) ? activity.countryCode : activity.cart.shipping_country, cartRegion
                , activity.cart.ice_pack, cartZip, !(AddressChecks.usesState(shipTo) || AddressChecks.usesZip(shipTo)) ? activity.cart.carrier_service_system_id : null
                , !(AddressChecks.usesState(shipTo) || AddressChecks.usesZip(shipTo)) ? activity.cart.pickup_location_id : null);
        // Call cart update with the address.
        activity.soltatorApi.updateCart(activity.cart.id, putCartBody, CartRepository.getCurrencyCode(), null)
                .enqueue(new UpdateCartResponseCallback(this));
    }
}
