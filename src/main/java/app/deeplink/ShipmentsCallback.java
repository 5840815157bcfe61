/*
 * Stores the shipments fetched for the subscription screen and refreshes the options dialog's list
 * when there are any; the progress bar is hidden on every outcome.
 */
package app.deeplink;

import com.soltator.jsonModels.Shipments;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.base.BaseBandAdapter;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ShipmentsCallback implements Callback<Shipments> {
    public final IxdaTixSubscriptionManagementActivity2 activity;

    public ShipmentsCallback(IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2) {
        this.activity = ixdaTixSubscriptionManagementActivity2;
    }

    @Override
    public final void onResponse(Call<Shipments> apiCall, Response<Shipments> apiResponse) {
        this.activity.progressBar.hide();
        if (apiResponse.isSuccessful()) {
            IxdaTixSubscriptionManagementActivity2 subscriptionActivity = this.activity;
            subscriptionActivity.shipments = apiResponse.body();
            // The refresh runs only when the screen reports shipments and the dialog already has
            // an adapter; otherwise only the field is updated.
            if (subscriptionActivity.hasShipments()) {
                BaseBandAdapter baseBandAdapter = this.activity.optionsDialog.adapter;
                if (baseBandAdapter != null) {
                    baseBandAdapter.refresh();
                }
            }
        }
    }

    @Override
    public final void onFailure(Call<Shipments> apiCall, Throwable throwable) {
        // A transport failure does nothing beyond hiding the bar; an HTTP error likewise shows no
        // message.
        this.activity.progressBar.hide();
    }
}
