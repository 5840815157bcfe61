/*
 * Checkout prices for one market: the overall availability and a list of merchants, each with its
 * own prices.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class MerchantCheckoutPricesAndAvailability implements Serializable {
    public com.soltator.restmanager.jsonModels.PriceAvailabilityBackend availability;
    public String market;
    public List<com.soltator.jsonModels.MerchantWithCheckoutPrices> merchants_with_prices;
}
