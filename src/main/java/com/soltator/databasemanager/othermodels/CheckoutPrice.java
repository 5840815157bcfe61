package com.soltator.databasemanager.othermodels;

/**
 * A merchant price at checkout.
 */
public class CheckoutPrice implements java.io.Serializable {
    public long id;
    public double amount;
    public java.util.Currency currency;
}
