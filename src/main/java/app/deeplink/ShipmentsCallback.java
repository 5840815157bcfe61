package app.deeplink;

import com.soltator.jsonModels.Shipments;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.adapters.BaseBandAdapter;

public final class ShipmentsCallback implements z20.d_2<Shipments> {
    public final IxdaTixSubscriptionManagementActivity2 activity;

    public ShipmentsCallback(IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2) {
        this.activity = ixdaTixSubscriptionManagementActivity2;
    }

    @Override
    public final void d(z20.b_2<Shipments> apiCall, z20.a0_2<Shipments> apiResponse) {
        // The bar is hidden before the result is checked, whatever the outcome.
        this.activity.progressBar.hide();
        if (apiResponse.a()) {
            IxdaTixSubscriptionManagementActivity2 subscriptionActivity = this.activity;
            subscriptionActivity.shipments = apiResponse.b;
            // Stores the body, then refreshes the options list only if shipments exist and an
            // adapter is attached.
            if (subscriptionActivity.hasShipments()) {
                BaseBandAdapter baseBandAdapter = this.activity.optionsDialog.adapter;
                if (baseBandAdapter != null) {
                    baseBandAdapter.refresh();
                }
            }
        }
    }

    @Override
    public final void f(z20.b_2<Shipments> apiCall, Throwable throwable) {
    }
}
