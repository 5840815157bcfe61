/*
 * Billing details of a purchase order: the billing address and the customer from the address
 * prefill.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.address.PrefillBase;
import java.io.Serializable;

public class Billing implements Serializable {
    public Address address;
    public PrefillBase.Customer customer;
}
