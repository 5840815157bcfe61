/*
 * Handles the asynchronous reply to a checkout prices request for one wine. A successful reply
 * becomes a list of vintage options, and the prices of each usable entry are stored in the
 * activity's pricesByVintage map, keyed by vintage id. On success or failure, the callback passes
 * that list (or null) and the list given at construction to updateVintages, then calls
 * finishLoading for the same wine id.
 */
package com.soltator.activities;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pricing.VintagePrices;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class BuyingOptionsCallback implements Callback<WineIndexCheckoutPricesAndAvailability>
{
    public final BuyingOptionsActivity activity;
    public final long wineId;
    public final List vintageList;
    public BuyingOptionsCallback(BuyingOptionsActivity activity, long wineId, List list)
    {
        this.activity = activity;
        this.wineId = wineId;
        this.vintageList = list;
    }

    @Override
    public final void onResponse(Call<WineIndexCheckoutPricesAndAvailability> call, Response<WineIndexCheckoutPricesAndAvailability> response)
    {
        // Stays null when the call fails, the body is empty or the body has no vintages list, so
        // updateVintages gets null in those cases; a non-null empty list means the reply held no
        // usable entries.
        List list = null;
        if (response.isSuccessful())
        {
            WineIndexCheckoutPricesAndAvailability checkoutPrices = response.body();
            if (checkoutPrices != null)
            {
                List merchantCheckoutPricesAndAvailabilityList = checkoutPrices.vintages;
                if (merchantCheckoutPricesAndAvailabilityList != null)
                {
                    list = new ArrayList<>();
                    Iterator iterator = merchantCheckoutPricesAndAvailabilityList.iterator();

                    while (iterator.hasNext())
                    {
                        MerchantCheckoutPricesAndAvailability merchantPrices = (MerchantCheckoutPricesAndAvailability) iterator.next();
                        PriceAvailabilityBackend availability = merchantPrices.availability;
                        // An entry without availability or without a vintage is skipped, so it
                        // adds neither an option nor prices.
                        if (availability != null)
                        {
                            PriceAvailabilityBackend.MyVintage vintage = availability.vintage;
                            if (vintage != null)
                            {
                                // Each entry takes the market of the whole reply, so the prices
                                // stored below carry it too.
                                merchantPrices.market = checkoutPrices.market;
                                long id = vintage.id;
                                BuyingOptionsActivity.VintageOption option = new BuyingOptionsActivity.VintageOption(id, null, vintage.year);
                                list.add(option);

                                VintagePrices prices = new VintagePrices();
                                prices.add(merchantPrices);
                                // put replaces any earlier VintagePrices for the same vintage id,
                                // so if two entries share a vintage only the last stays in the
                                // map, while both still add an option to the list.
                                activity.pricesByVintage.put(merchantPrices.availability.vintage.id, prices);
                            }
                        }
                    }
                }
            }
        }

        BuyingOptionsActivity.updateVintages(activity, this.wineId, list, this.vintageList);
        BuyingOptionsActivity.finishLoading(activity, this.wineId);
    }

    @Override
    public final void onFailure(Call<WineIndexCheckoutPricesAndAvailability> call, Throwable e)
    {
        BuyingOptionsActivity.updateVintages(activity, this.wineId, null, this.vintageList);

        BuyingOptionsActivity.finishLoading(activity, this.wineId);
    }
}
