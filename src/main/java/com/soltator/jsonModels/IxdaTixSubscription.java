/*
 * Links a subscription id to its IxdaTix id and status.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class IxdaTixSubscription implements Serializable {
    public long id;
    public long ixdaTixId;
    public SubscriptionStatus status;
}
