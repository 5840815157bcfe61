package com.soltator.databasemanager.othermodels;

/**
 * A coupon applied to a cart.
 */
public class Coupon {
    public String code;
    // Why a coupon was rejected; the amounts it takes off
    public String message;
    public java.math.BigDecimal subtotal_amount;
    public java.math.BigDecimal shipping_amount;
    public java.math.BigDecimal total_amount;
}
