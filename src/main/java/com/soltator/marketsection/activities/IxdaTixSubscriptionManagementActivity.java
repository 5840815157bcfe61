package com.soltator.marketsection.activities;

/**
 * The subscription management screen under the name its callers use; the screen itself is
 * IxdaTixSubscriptionManagementActivity2 (its CLASS_NAME names this one).
 */
public class IxdaTixSubscriptionManagementActivity extends IxdaTixSubscriptionManagementActivity2 {
}
