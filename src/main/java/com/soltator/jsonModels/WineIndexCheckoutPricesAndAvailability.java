/*
 * Checkout prices for a market, one MerchantCheckoutPricesAndAvailability entry per vintage.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class WineIndexCheckoutPricesAndAvailability implements Serializable {
    public String market;
    public List<com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability> vintages;
}
