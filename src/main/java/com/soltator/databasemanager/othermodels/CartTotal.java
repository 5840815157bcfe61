package com.soltator.databasemanager.othermodels;

/**
 * Totals of a cart as the server prices it for one shipping option.
 */
public class CartTotal {
    public java.math.BigDecimal shipping_amount;
}
