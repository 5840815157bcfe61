package com.soltator.databasemanager.othermodels;

/**
 * A merchant price at checkout.
 */
public class CheckoutPrice implements java.io.Serializable {
    public long id;
    public Double amount;
    public String currency;
}
