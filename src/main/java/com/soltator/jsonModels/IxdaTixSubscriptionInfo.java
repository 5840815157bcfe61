/*
 * Full state of a subscription: billing and shipping addresses as key-value maps, the payment, the
 * selected option, the status, and the previous and next boxes.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.Map;

public class IxdaTixSubscriptionInfo implements Serializable {
    public Map<String, String> billingAddress;
    public com.soltator.jsonModels.IxdaTixBox boxNext;
    public com.soltator.jsonModels.IxdaTixBox boxPrevious;
    public long id;
    public com.soltator.jsonModels.Payment payment;
    public com.soltator.jsonModels.IxdaTixOptions selectedOption;
    public Map<String, String> shippingAddress;
    public com.soltator.jsonModels.SubscriptionStatus status;
}
