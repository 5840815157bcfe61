/*
 * Loads checkout prices and availability for one wine, plus an optional exclusive merchant offer,
 * and hands the combined result to a callback on the main handler. Every request uses blocking
 * execute() calls. The first stage runs only when both slug and merchantId are set: it fetches the
 * exclusive prices and that merchant's details, and makes sure the vintage of the first exclusive
 * price is stored locally. The second stage fetches the general merchant prices for the saved
 * country and state, stores the availability and each merchant, puts the exclusive merchant at the
 * front of the list, and posts the result. A failed second stage posts a failure runnable instead.
 */
package app.ui2;

import android.content.res.Resources;

import app.listeners2.CheckoutAvailabilityListener;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import app.database.AppDatabase;
import app.session.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import retrofit2.Response;

public final class CheckoutPriceLoader implements Runnable {
    /**
     * Together with merchantId, this selects the exclusive offer. When either one is null, the
     * exclusive stage is skipped entirely.
     */
    public final String slug;
    public final Long merchantId;
    public final long wineId;
    public final Resources resources;
    /**
     * Receives the result or the failure. It is invoked only through runnables posted to
     * PriceAvailabilityRepository.mainHandler, never directly from this thread.
     */
    public final PriceAvailabilityRepository.AvailabilityCallback callback;

    @Override
    public void run() {
        String slug = this.slug;
        Long merchantId = this.merchantId;
        long wineId = this.wineId;
        Resources res = this.resources;
        PriceAvailabilityRepository.AvailabilityCallback callback = this.callback;

        ExclusiveCheckoutPricesAndAvailability exclusiveCheckoutPricesAndAvailability = null;
        MerchantBackend merchantBackend = null;

        // Both values are needed to build the exclusive-prices request, so a wine with no
        // exclusive context goes straight to the general price request.
        if (slug != null && merchantId != null) {
            try {
                Response<ExclusiveCheckoutPricesAndAvailability> response =
                        UserSession.getInstance().getRestInterface().getExclusiveCheckoutPrices(merchantId, slug).execute();

                // The merchant is requested only after an exclusive response succeeds. If that
                // response is unsuccessful, both exclusive values stay null and no exclusive entry
                // is added later.
                if (response.isSuccessful()) {
                    exclusiveCheckoutPricesAndAvailability = response.body();

                    Response<MerchantBackend> merchantResponse =
                            UserSession.getInstance().getRestInterface().getMerchant(merchantId.toString()).execute();

                    if (merchantResponse.isSuccessful()) {
                        merchantBackend = merchantResponse.body();
                    }

                    // Only the first exclusive price is used to decide which vintage must be
                    // available locally.
                    if (exclusiveCheckoutPricesAndAvailability != null
                        && exclusiveCheckoutPricesAndAvailability.prices != null
                        && !exclusiveCheckoutPricesAndAvailability.prices.isEmpty()
                        && exclusiveCheckoutPricesAndAvailability.prices.get(0) != null) {

                        CheckoutPriceBackend checkoutPriceBackend =
                                exclusiveCheckoutPricesAndAvailability.prices.get(0);

                        // The vintage is first looked up in the local database. The details
                        // request below runs only on a miss, so a vintage that is already cached
                        // costs no network call.
                        Vintage vintage = (Vintage) AppDatabase.getVintageDao()
                                .load(checkoutPriceBackend.vintage_id);

                        if (vintage == null) {
                            try {
                                Response<VintageBackend> vintageResponse =
                                        UserSession.getInstance()
                                                .getRestInterface()
                                                .getVintageDetails(String.valueOf(checkoutPriceBackend.vintage_id),
                                                        true,
                                                        TopListInclude.reference,
                                                        true, null,
                                                        null, UserSession.getLanguageCode(),
                                                        true).execute();

                                if (vintageResponse.isSuccessful()) {
                                    VintageBackend vintageBackend = vintageResponse.body();
                                    // Saving the vintage here lets later screens load it from the
                                    // database by the price's vintage_id.
                                    VintageStore.saveVintage(vintageBackend, false);
                                }
                            } catch (IOException e) {
                                // Missing vintage details do not stop loading the prices
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException from the exclusive-prices or merchant request is only logged, and
                // loading continues. If the exclusive prices arrived but the merchant request
                // threw, merchantBackend stays null and the exclusive entry is dropped.
                android.support.v4.media.a_2.n("IOException: ", e, "x2");
            }
        }

        // Country and state come from the saved preferences, and either may be null. The state
        // string is turned into a state code with the given Resources.
        try {
            Response<MerchantCheckoutPricesAndAvailability> response = UserSession.getInstance().getRestInterface()
                    .getMerchantCheckoutPricesAndAvailability(wineId,
                            CoreApplication.instance.getWinePreferences().getString("pref_key_country", null),
                            Address.getStateCode(CoreApplication.instance.getWinePreferences().getString("pref_key_state", null), res)).execute();

            // An unsuccessful response posts nothing, so the callback hears neither a result nor a
            // failure in that case.
            if (response.isSuccessful()) {
                MerchantCheckoutPricesAndAvailability checkoutAvailability = response.body();
                // Availability is stored per wine before the merchants are saved, and before the
                // callback is posted.
                PriceAvailabilityRepository.saveAvailability(wineId, checkoutAvailability.availability, checkoutAvailability.market);
                if (checkoutAvailability.merchants_with_prices != null) {
                    for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : checkoutAvailability.merchants_with_prices) {
                        MerchantUtils.saveMerchant(merchantWithCheckoutPrices.merchant);
                    }
                }

                Long exclusiveObjectId = null;
                // The exclusive entry needs both the merchant and at least one exclusive price, so
                // a missing merchant or an empty price list leaves the general list unchanged.
                if (merchantBackend != null
                    && exclusiveCheckoutPricesAndAvailability != null
                    && exclusiveCheckoutPricesAndAvailability.prices != null
                    && !exclusiveCheckoutPricesAndAvailability.prices.isEmpty()) {

                    MerchantWithCheckoutPrices exclusiveObject = new MerchantWithCheckoutPrices();
                    exclusiveObject.merchant = merchantBackend;
                    exclusiveObject.prices = exclusiveCheckoutPricesAndAvailability.prices;
                    // The general response may carry no merchant list at all, so one is created
                    // here to hold the exclusive entry alone.
                    if (checkoutAvailability.merchants_with_prices == null) {
                        checkoutAvailability.merchants_with_prices = new ArrayList<>();
                    }
                    // Index 0 puts the exclusive merchant ahead of the general ones. For example,
                    // merchants [A, B] with exclusive prices [p] become [exclusive, A, B].
                    checkoutAvailability.merchants_with_prices.add(0, exclusiveObject);
                    // The first exclusive price's id is passed along so the receiver can tell
                    // which entry is the exclusive one. Continuing the example, a price p with id
                    // 7 gives exclusiveObjectId 7.
                    exclusiveObjectId = exclusiveObject.prices.get(0).id;
                }

                PriceAvailabilityRepository.mainHandler.post(
                        new androidx.emoji2.text.AvailabilityResultRunnable(5, callback, checkoutAvailability, exclusiveObjectId));
            }
        } catch (IOException e) {
            android.support.v4.media.a_2.n("IOException: ", e, "x2");
            // This failure runnable is posted only for an IOException from the general price
            // request. Errors in the exclusive stage never reach it.
            PriceAvailabilityRepository.mainHandler.post(new androidx.activity.ActionRunnable(callback, 29));
        }
    }

    /**
     * The parameter order differs from the field order. merchantId and slug come last and may be
     * null to skip the exclusive stage.
     */
    public CheckoutPriceLoader(long wineId, Resources res, CheckoutAvailabilityListener callback, Long merchantId, String slug) {
        this.slug = slug;
        this.merchantId = merchantId;
        this.wineId = wineId;
        this.resources = res;
        this.callback = callback;
    }
}
