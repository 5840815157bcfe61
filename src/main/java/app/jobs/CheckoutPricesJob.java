/*
 * Fetches checkout prices for a list of purchase items from one chosen merchant and reports the
 * outcome on the event bus. For each item with a vintage, it asks the REST interface for merchant
 * prices and availability in the user's stored country and state. It then finds the requested
 * merchant, takes that merchant's first price id and requests a subtotal for it. Each successful
 * subtotal becomes a loaded-event item, and vintage ids with no item are reported as failed. If no
 * item succeeds, a failure event is posted instead, carrying whether any merchant seen had status
 * 3.
 */
package app.jobs;

import android.content.SharedPreferences;
import android.net.Uri;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.Subtotal;

import app.promo.DefaultDates;
import app.session.UserSession;
import events.CheckoutPricesFailedEvent;
import events.CheckoutPricesLoadedEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import retrofit2.Response;

public final class CheckoutPricesJob extends ApiJob {

    public final String source;
    public final List<PurchaseItem> purchaseItems;
    public final Long merchantId;

    public CheckoutPricesJob(final String source, final List<PurchaseItem> purchaseItems, final Long merchantId) {
        super(2, CheckoutPricesJob.class.getSimpleName());
        this.source = source;
        this.purchaseItems = purchaseItems;
        this.merchantId = merchantId;
    }

    @Override
    public final void onRun() throws Throwable {

        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        String country = prefs.getString("pref_key_country", "");
        // The country defaults to an empty string and the state to null; the prices call sends the
        // state name while the subtotal call sends the state code derived from it.
        String stateName = prefs.getString("pref_key_state", null);
        String stateCode = Address.getStateCode(stateName, getApplicationContext().getResources());

        // The preferences are read first, but a missing item list or merchant id ends the job here
        // with the flag false and no network call.
        if (purchaseItems == null || purchaseItems.isEmpty() || merchantId == null) {
            postEvent(new CheckoutPricesFailedEvent(source, false));
            return;
        }

        ArrayList<CheckoutPricesLoadedEvent.Item> items = new ArrayList<>();
        // Every vintage id is added here before its requests, so any path that produces no item
        // leaves the id behind as failed.
        ArrayList<Long> failed_items = new ArrayList<Long>();
        // Set while scanning merchants and only reported through the failure event.
        boolean is_international_country_purchase = false;

        for (PurchaseItem purchaseItem: purchaseItems) {
            Vintage vintage = purchaseItem.vintage;
            if (vintage != null) {
                // Added before the request, so an unsuccessful response, a missing merchant match
                // or a swallowed IOException all leave this id in the failed list.
                failed_items.add(vintage.getId());
                try {
                    // The call is executed synchronously on the job thread; an IOException is
                    // caught below so the loop moves on to the next item.
                    Response merchantCheckoutPricesAndAvailabilityApiResponse = UserSession.getInstance().getRestInterface().getMerchantCheckoutPricesAndAvailability(purchaseItem.vintage.getId(), country, stateName).execute();

                    if (merchantCheckoutPricesAndAvailabilityApiResponse.isSuccessful()) {
                        MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailabilityResp = (MerchantCheckoutPricesAndAvailability) merchantCheckoutPricesAndAvailabilityApiResponse.body();

                        if (merchantCheckoutPricesAndAvailabilityResp.merchants_with_prices != null && !merchantCheckoutPricesAndAvailabilityResp.merchants_with_prices.isEmpty()) {

                            for (MerchantWithCheckoutPrices merchantWithCheckoutPrices : merchantCheckoutPricesAndAvailabilityResp.merchants_with_prices) {
                                Merchant merchant = merchantWithCheckoutPrices.merchant;
                                if (merchant == null) continue;

                                // Only the merchant the caller asked for is priced; other
                                // merchants are still scanned for the status check below.
                                if (merchant.getId() == merchantId) {
                                    if (merchantWithCheckoutPrices.prices != null && !merchantWithCheckoutPrices.prices.isEmpty()) {


                                        // Only the first price entry of the matched merchant is
                                        // used, and its id is also stored in the loaded item.
                                        Response subtotalApiResponse = UserSession.getInstance().getRestInterface().subtotal(merchantWithCheckoutPrices.prices.get(0).id, null, null, country, stateCode).execute();

                                        if (subtotalApiResponse.isSuccessful()) {
                                            final Subtotal subtotal = (Subtotal) subtotalApiResponse.body();

                                            final Uri receipt = DefaultDates.getUri(purchaseItem);
                                            // The item holds the vintage id, the bottle count from
                                            // the subtotal, the Uri from DefaultDates as a string
                                            // or null, and the price id used.
                                            items.add(new CheckoutPricesLoadedEvent.Item(purchaseItem.vintage.getId(), subtotal.bottleCount, receipt != null? receipt.toString() : null, merchantWithCheckoutPrices.prices.get(0).id));
                                        }
                                        // Scanning stops once the matched merchant has prices,
                                        // even if the subtotal failed, so the status check is
                                        // skipped for this merchant and for all later ones.
                                        break;
                                    }
                                }
                                // Reached for each non-null merchant not stopped by the break
                                // above; any merchant with status 3 sets the flag.
                                if (merchantWithCheckoutPrices.merchant.getStatus() == 3) {
                                    is_international_country_purchase = true;
                                }
                            }
                        }
                    }
                } catch (IOException e) {}
            }
        }


        // One successful item is enough to report success; the remaining failed ids go along with
        // it.
        if (!items.isEmpty()) {

            for (CheckoutPricesLoadedEvent.Item data : items) {
                failed_items.remove(data.id);
            }

            postEvent(new CheckoutPricesLoadedEvent(items, failed_items));
        } else {
            postEvent(new CheckoutPricesFailedEvent(source, is_international_country_purchase));
        }
    }
}
