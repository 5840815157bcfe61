/*
 * Writes a changed shipping state or zip code into the user's server carts and reports the outcome
 * on the UI thread. It fetches all carts and stores them locally, then fetches the given country's
 * address format once for each cart. A cart whose shipping country matches and whose format
 * supports a state or zip is sent a PUT with the new value, and the returned cart is stored. The
 * result of each cart goes into a map. Any failed format fetch or update makes the overall result
 * false. The reason and message reported are those of the last failure.
 */
package app.ui2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.R;

import app.session.UserSession;
import app.util.ErrorParser;
import app.util.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import retrofit2.Response;

public final class UpdateCartsTask implements Runnable {
    public UpdateCartsTask(FragmentActivity fragmentActivity, CartRepository.CartsCallback cartsCallback, String shippingCountryCode, String fieldToUpdate, String addressFieldValue) {
        this.shippingCountryCode = shippingCountryCode;
        this.fieldToUpdate = fieldToUpdate;
        this.addressFieldValue = addressFieldValue;
        activity = fragmentActivity;
        callback = cartsCallback;
    }

    @Override
    public final void run() {
        String countryCode = shippingCountryCode;
        String field = fieldToUpdate;
        String value = addressFieldValue;
        Activity activity = this.activity;
        CartRepository.CartsCallback cartsCallback = callback;
        // Maps each cart id to whether its update succeeded. Carts that were skipped, or whose
        // format fetch failed, have no entry.
        HashMap hashMap = new HashMap<>();
        boolean success;
        String reason;
        String errorMessage;
        // When offline, no request is made and both the reason and the message are the localized
        // no-internet string; that string is read from activity, so activity must be non-null
        // here.
        if (NetworkUtils.isOnline()) {
            Response cartsResponse = null;
            try {
                UserSession.getInstance().getClass();
                // An IOException leaves cartsResponse null, which is reported as "responseGetCarts
                // is null" further down.
                cartsResponse = UserSession.getRestInterface().getCarts().execute();
            } catch (IOException unused) {
            }
            if (cartsResponse != null) {
                if (cartsResponse.isSuccessful()) {
                    ArrayList arrayList = (ArrayList) cartsResponse.body();
                    // The carts are stored before any update, so the local copy matches the server
                    // even if every update fails; each cart changed below is stored again on its
                    // own.
                    CartRepository.saveCarts(arrayList);
                    boolean updateFailed = false;
                    boolean fetchFailed = false;
                    // Every failure overwrites reason and errorMessage, so the pair reported at
                    // the end comes from the last failing cart.
                    reason = null;
                    errorMessage = null;
                    // A null body means there are no carts: both flags stay false, so the result
                    // is a success with an empty map.
                    if (arrayList != null) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            CartBackend cartBackend = (CartBackend) arrayList.get(i);
                            Response formatResponse = null;
                            try {
                                UserSession.getInstance().getClass();
                                // The same country's format is requested again for every cart, so
                                // three carts cost three format requests.
                                formatResponse = UserSession.getRestInterface().getAddressFormat(countryCode).execute();
                            } catch (IOException e) {
                                errorMessage = e.getMessage();
                                reason = "fetch ship to failed";
                                fetchFailed = true;
                            }
                            // A null format response, after an IOException, skips this cart
                            // and counts as a fetch failure.
                            if (formatResponse != null) {
                                if (formatResponse.isSuccessful()) {
                                    AddressFormat addressFormat = (AddressFormat) formatResponse.body();
                                    ShipTo shipTo = addressFormat != null ? addressFormat.ship_to : null;
                                    // Only carts shipping to this country are updated, and only if its address format needs it.
                                    if ((AddressChecks.supportsState(shipTo) || AddressChecks.supportsZip(shipTo)) && cartBackend.shipping_country.equals(countryCode)) {
                                        Coupon coupon_discount = cartBackend.coupon_discount;
                                        // Only the named field changes. With field "zip" and value
                                        // "10001", shipping_zip becomes "10001" and shipping_state
                                        // is resent unchanged; any other field name resends both
                                        // unchanged. The coupon code, country and ice-pack setting
                                        // are carried over.
                                        PutCartBody body = new PutCartBody(coupon_discount != null ? coupon_discount.code : null, cartBackend.shipping_country,
                                                "state".equals(field) ? value : cartBackend.shipping_state, cartBackend.ice_pack,
                                                "zip".equals(field) ? value : cartBackend.shipping_zip, null, null);
                                        Response updateResponse = null;
                                        try {
                                            UserSession.getInstance().getClass();
                                            updateResponse = UserSession.getRestInterface().updateCart(cartBackend.id, body, null, null).execute();
                                        } catch (IOException e) {
                                            hashMap.put(cartBackend.id, Boolean.FALSE);
                                            errorMessage = e.getMessage();
                                            reason = "update cart failed";
                                            updateFailed = true;
                                        }
                                        // A null update response, after an IOException, is
                                        // recorded as a failed update.
                                        if (updateResponse != null) {
                                            if (updateResponse.isSuccessful()) {
                                                // The cart the server returns is stored, not the
                                                // body that was sent.
                                                hashMap.put(cartBackend.id, Boolean.TRUE);
                                                CartRepository.saveCart((CartBackend) updateResponse.body());
                                            } else {
                                                hashMap.put(cartBackend.id, Boolean.FALSE);
                                                ErrorResponse errorResponse = null;
                                                if (updateResponse.errorBody() != null) {
                                                    errorResponse = ErrorParser.parseError(updateResponse);
                                                }
                                                // The parsed server error message is preferred;
                                                // otherwise the HTTP status message of the raw
                                                // response is used.
                                                errorMessage = errorResponse != null && errorResponse.getError() != null
                                                        ? errorResponse.getError().getMessage() : updateResponse.raw().message();
                                                reason = "update cart failed";
                                                updateFailed = true;
                                            }
                                        }
                                    }
                                } else {
                                    // A failed format response sets reason and message only while
                                    // the activity is alive, but it always counts as a fetch
                                    // failure.
                                    if (activity != null && !activity.isFinishing()) {
                                        ErrorResponse errorResponse2 = null;
                                        if (formatResponse.errorBody() != null) {
                                            errorResponse2 = ErrorParser.parseError(formatResponse);
                                        }
                                        errorMessage = errorResponse2 != null && errorResponse2.getError() != null
                                                ? errorResponse2.getError().getMessage() : formatResponse.raw().message();
                                        reason = "fetch ship to failed";
                                    }
                                    fetchFailed = true;
                                }
                            }
                        }
                    }
                    // One failure of either kind makes the whole run unsuccessful even when other
                    // carts were updated; the map still shows which ones succeeded.
                    success = !updateFailed && !fetchFailed;
                } else {
                    // A non-2xx carts response uses its HTTP status message as the error, and no
                    // cart is touched.
                    errorMessage = cartsResponse.raw().message();
                    reason = "responseGetCarts was NOT successful";
                    success = false;
                }
            } else {
                reason = "responseGetCarts is null";
                errorMessage = "responseGetCarts is null";
                success = false;
            }
        } else {
            reason = activity.getString(R.string.no_internet_connection);
            errorMessage = reason;
            success = false;
        }
        // With a missing or finishing activity the result is dropped, and the callback is not
        // called for this run.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new com.facebook.internal.ResultDispatchRunnable(success, cartsCallback, hashMap, reason, errorMessage, 2));
        }
    }

    public final CartRepository.CartsCallback callback;
    public final Activity activity;
    public final String shippingCountryCode;
    public final String fieldToUpdate;
    public final String addressFieldValue;
}
