/*
 * A subscription option: bottle count, position, currency, shipping cost and a discount as amount
 * or percentage; both discount fields may be null.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;

public class IxdaTixOptions implements Serializable {
    public int bottleCount;
    public Currency currencyCode;
    public BigDecimal discountAmount;
    public Integer discountPercentage;
    public int position;
    public BigDecimal shippingCost;
}
