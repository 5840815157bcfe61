/*
 * A mixed case with its totals: contents, currency, discount, tax and shipping as BigDecimal, plus
 * a double total price.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class MixedCaseWithCosts implements Serializable {
    public List<com.soltator.restmanager.jsonModels.MixedContent> contents;
    public Currency currencyCode;
    public java.math.BigDecimal discount;
    public boolean includesTax;
    public BigDecimal shippingCost;
    public BigDecimal taxTotal;
    public double totalPrice;

    /**
     * Returns false for every case; includesTax and taxTotal do not affect the result.
     */
    public boolean isTaxEstimate() {
        return false;
    }
}
