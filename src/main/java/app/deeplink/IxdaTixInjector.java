/*
 * Declares a single inject method taking an IxdaTixSubscriptionManagementActivity.
 */
package app.deeplink;

import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;

public interface IxdaTixInjector {
    void inject(IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity);
}
