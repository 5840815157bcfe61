/*
 * One merchant and the checkout prices it offers; MerchantCheckoutPricesAndAvailability holds a
 * list of these. Both fields stay null after the empty constructor.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import java.io.Serializable;
import java.util.ArrayList;

public class MerchantWithCheckoutPrices implements Serializable {
    public Merchant merchant;
    public ArrayList<CheckoutPriceBackend> prices;

    public MerchantWithCheckoutPrices() {
    }
}
