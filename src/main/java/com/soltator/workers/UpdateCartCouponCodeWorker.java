/*
 * Applies a saved voucher code to the user's cart for their country. enqueueCouponCode stores the
 * voucher as JSON in the input Data and queues the work under one fixed queue name. doWork parses
 * the voucher back, fetches and saves all carts, picks the cart whose shipping country matches the
 * voucher's user country and puts the code on it. When the updated cart comes back with a coupon
 * discount code, the stored active voucher is cleared, the split-variant flag is reset and an
 * auto-applied event is tracked. Every path returns success, so the work is never retried.
 */
package com.soltator.workers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import prefs.PreferencesProvider;

import dagger.hilt.EntryPoints;
import com.google.gson.Gson;
import com.soltator.models.VoucherCode;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.IOException;
import java.util.ArrayList;

import app.ui2.CouponManager;
import app.ui2.AnalysisContext;
import app.ui2.CartRepository;

import app.session.UserSession;

import retrofit2.Response;

import app.analytics.Analytics;

import analysis.AnalysisProvider;

public class UpdateCartCouponCodeWorker extends ConnectedWorker {

    public UpdateCartCouponCodeWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueCouponCode(VoucherCode voucherCode) {
        Data data = new Data.Builder().putString("voucher_code", new Gson().toJson(voucherCode)).build();
        // The queue name is the same for every coupon request, and no ExistingWorkPolicy is passed
        // here.
        enqueue(data, UpdateCartCouponCodeWorker.class, "queue_cart_coupon_code");
    }

    @Override
    public final Result doWork() {
        VoucherCode voucherCode = null;
        try {
            // A missing string or a parse failure leaves voucherCode null, and the work then ends
            // as success without any request.
            voucherCode = (VoucherCode) new Gson().fromJson(getInputData().getString("voucher_code"), VoucherCode.class);
        } catch (Exception e) {
        }
        if (voucherCode != null) {
            Response<ArrayList<CartBackend>> response = null;
            try {
                response = UserSession.getInstance().getRestInterface().getCarts().execute();
            } catch (IOException e) {
            }
            // A network error or an error reply skips everything below and still reports success.
            if (response != null && response.isSuccessful() && response.body() != null) {
                ArrayList<CartBackend> carts = response.body();
                // All fetched carts are saved before matching, so the local copy is refreshed even
                // when no coupon is applied.
                CartRepository.saveCarts(carts);
                if (carts != null) {
                    CartBackend cartToUpdate = null;
                    int count = 0;
                    for (CartBackend cart : carts) {
                        // Countries compare case-insensitively, and carts with no country are
                        // skipped. For example, carts shipping to US, us and SE with user country
                        // US give a count of 2, so no cart is updated; carts US and SE give a
                        // count of 1 and pick the US cart.
                        if (!TextUtils.isEmpty(cart.shipping_country)
                                && cart.shipping_country.equalsIgnoreCase(voucherCode.getUserCountryCode())) {
                            count++;
                            cartToUpdate = cart;
                        }
                    }
                    // The coupon is only applied when exactly one cart matches the user country
                    if (count != 1) cartToUpdate = null;
                    if (cartToUpdate != null) {
                        // The cart's current shipping, ice pack, carrier and pickup values are
                        // sent back together with the code.
                        PutCartBody body = new PutCartBody(voucherCode.voucherCode, cartToUpdate.shipping_country, cartToUpdate.shipping_state,
                                cartToUpdate.ice_pack, cartToUpdate.shipping_zip, cartToUpdate.carrier_service_system_id, cartToUpdate.pickup_location_id);
                        Response<CartBackend> updateResponse = null;
                        try {
                            updateResponse = UserSession.getInstance().getRestInterface().updateCart(cartToUpdate.id, body, null, null).execute();
                        } catch (IOException e) {}
                        // A network error or an error reply leaves the local cart as it was
                        // fetched.
                        if (updateResponse != null && updateResponse.isSuccessful()) {
                            CartBackend updatedCart = updateResponse.body();
                            if (updatedCart != null) {
                                if (updatedCart.coupon_discount != null && !TextUtils.isEmpty(updatedCart.coupon_discount.code)) {
                                    // We had a success with the coupon code - so we should remove the active voucher code
                                    AnalysisContext analysis = ((AnalysisProvider) EntryPoints.get(getApplicationContext(), AnalysisProvider.class)).analysis();
                                    SharedPreferences sharedPreferences = ((PreferencesProvider) EntryPoints.get(getApplicationContext(), PreferencesProvider.class)).sharedPreferences();
                                    // Each edit is applied separately, and SharedPreferences.apply
                                    // writes asynchronously.
                                    sharedPreferences.edit().remove("active_voucher_code").apply();
                                    sharedPreferences.edit().putBoolean("IGNORE_COUPON_SPLIT_VARIANT", false).apply();
                                    CouponManager.trackVoucherEvent(Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_COUPON_AUTO_APPLIED_ACTION, voucherCode, null, null);
                                }
                                // The returned cart is saved whether or not it carries a coupon
                                // discount.
                                CartRepository.saveCart(updatedCart);
                            }
                        }
                    }
                }
            }
        }
        return Result.success();
    }
}
