/*
 * Subscription states; each constant carries a mutable tracking name read through getTrackingName.
 */
package com.soltator.jsonModels;

public enum SubscriptionStatus {
    ACTIVE,
    INACTIVE,
    ISSUE_PAYMENT,
    ISSUE_SHIPPING;
    public String trackingName;

    public String getTrackingName() {
        return trackingName;
    }
}
