/*
 * Holds only the payment id string of a subscription payment.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class IxdaTixPayment implements Serializable {
    public String paymentId;
}
