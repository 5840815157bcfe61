package com.soltator.databasemanager.othermodels;

/**
 * One shipping option offered for a cart.
 */
public class CarrierService {
    public String carrierServiceSystemId;
    public String carrierDisplayName;
    public String service_type;
    public java.util.Date promisedDeliveryDateFrom;
    public java.util.Date promisedDeliveryDateTo;
    public CartTotal cart_total;
}
