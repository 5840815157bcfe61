/*
 * Exclusive checkout prices as a flat list, unlike MerchantWithCheckoutPrices, which groups prices
 * by merchant.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class ExclusiveCheckoutPricesAndAvailability implements Serializable {
    public ArrayList<CheckoutPriceBackend> prices;
}
