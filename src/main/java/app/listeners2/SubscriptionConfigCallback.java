package app.listeners2;

import com.soltator.activities.NewProfileActivity;
import com.soltator.jsonModels.SubscriptionConfig;

import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;

public final class SubscriptionConfigCallback implements ApiCallback<SubscriptionConfig> {
    public final NewProfileActivity activity;

    public SubscriptionConfigCallback(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ApiCall<SubscriptionConfig> call, Throwable throwable) {
        // 8 is View.GONE; the checkbox is hidden when the call fails.
        this.activity.subscriptionCheckBox.setVisibility(8);
    }

    @Override
    public void onResponse(ApiCall<SubscriptionConfig> call, ApiResponse<SubscriptionConfig> response) {
        if(response.isSuccessful()) {
            Object body = response.body;
            // The checkbox is shown (0 is View.VISIBLE) only for a non-null body with
            // showSubscriptionCheckBox set. Every other outcome hides it.
            if(body != null && ((SubscriptionConfig)body).showSubscriptionCheckBox) {
                this.activity.subscriptionCheckBox.setVisibility(0);
                return;
            }
            this.activity.subscriptionCheckBox.setVisibility(8);
            return;
        }

        this.activity.subscriptionCheckBox.setVisibility(8);
    }
}
