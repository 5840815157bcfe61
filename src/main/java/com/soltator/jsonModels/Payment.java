/*
 * Payment details for an order: the address both typed and as a string map, plus payment, setup
 * intent and stripe_token ids.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Address;
import java.io.Serializable;
import java.util.Map;

public class Payment implements Serializable {
    public Address address;
    public Map<String, String> fullAddress;
    public String paymentId;
    public String setupintentId;
    public String stripe_token;
}
