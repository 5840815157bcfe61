/*
 * Prefill values of one address: an address map, a full address map, an email and a customer's
 * payment method type.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PrefillBase implements Serializable {
    public HashMap<String, String> address;
    public Customer customer;
    public String email;
    public Map<String, String> fullAddress;

    public PrefillBase() {
    }

    public static class Customer implements Serializable {
        public PaymentMethod stripePaymentMethodType;
    }
}
