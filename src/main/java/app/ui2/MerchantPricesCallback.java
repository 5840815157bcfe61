/*
 * Records how many merchants can sell one vintage, in a map the caller shares, keyed by vintage
 * id. Retrofit calls onResponse or onFailure once for each request. A successful response with at
 * least one qualifying merchant is the only path that stores a count and notifies the success
 * listener. Every other outcome removes the vintage's entry, so an entry is left only for a
 * vintage that has sellable offers.
 */
package app.ui2;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class MerchantPricesCallback implements Callback<MerchantCheckoutPricesAndAvailability> {
    /**
     * The caller owns this map, and this callback writes or removes only the entry under its own
     * vintage's id, leaving other vintages' entries alone.
     */
    public final HashMap<Long, Integer> vintageMerchantCounts;
    public final Vintage vintage;
    public final ImageRequest.OnSuccessListener callback;

    public MerchantPricesCallback(Vintage vintage, ImageRequest.OnSuccessListener onSuccessListener, HashMap<Long, Integer> hashMap) {
        this.vintageMerchantCounts = hashMap;
        this.vintage = vintage;
        this.callback = onSuccessListener;
    }

    @Override
    public final void onFailure(Call<MerchantCheckoutPricesAndAvailability> apiCall, Throwable throwable) {
        // A network or conversion failure drops the entry, just as an empty result does, and the
        // listener is not called.
        this.vintageMerchantCounts.remove(Long.valueOf(this.vintage.getId()));
    }

    @Override
    public final void onResponse(Call<MerchantCheckoutPricesAndAvailability> apiCall, Response<MerchantCheckoutPricesAndAvailability> apiResponse) {
        if (apiResponse.isSuccessful()) {
            MerchantCheckoutPricesAndAvailability body = apiResponse.body();
            int count = 0;
            if (body != null) {
                List<MerchantWithCheckoutPrices> merchantsWithPrices = body.merchants_with_prices;
                if (merchantsWithPrices != null) {
                    for (MerchantWithCheckoutPrices merchantWithPrices : merchantsWithPrices) {
                        Merchant merchant = merchantWithPrices.merchant;
                        // A merchant counts only when it is present, has status 3 and has a
                        // non-empty price list. For example, merchants with statuses 3, 3 and 1,
                        // where the second has an empty price list, give a count of 1.
                        if (merchant != null && merchant.getStatus() == 3) {
                            ArrayList<CheckoutPriceBackend> prices = merchantWithPrices.prices;
                            if (prices != null && !prices.isEmpty()) {
                                count++;
                            }
                        }
                    }
                }
            }
            // The callback fires only when the count is positive. A zero count, a null body, or
            // apiResponse.isSuccessful() being false each remove the entry without a callback.
            if (count > 0) {
                // The put replaces any earlier count for this vintage before the listener runs, so
                // the listener sees the new value.
                this.vintageMerchantCounts.put(this.vintage.getId(), count);
                this.callback.onSuccess();
                return;
            }
        }
        this.vintageMerchantCounts.remove(Long.valueOf(this.vintage.getId()));
    }
}
