/*
 * Sets the subscription checkbox on the new-profile screen from a subscription-config request. The
 * checkbox is visible only when the response succeeds and its body asks for it, and it is hidden
 * on every other outcome, a network failure included.
 */
package app.listeners2;

import android.view.View;
import com.soltator.activities.NewProfileActivity;
import com.soltator.jsonModels.SubscriptionConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubscriptionConfigCallback implements Callback<SubscriptionConfig> {
    public final NewProfileActivity activity;

    public SubscriptionConfigCallback(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<SubscriptionConfig> call, Throwable throwable) {
        // The checkbox is hidden when the call fails.
        this.activity.subscriptionCheckBox.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<SubscriptionConfig> call, Response<SubscriptionConfig> response) {
        if(response.isSuccessful()) {
            Object body = response.body();
            // The checkbox is shown only for a non-null body with
            // showSubscriptionCheckBox set. Every other outcome hides it.
            if(body != null && ((SubscriptionConfig)body).showSubscriptionCheckBox) {
                this.activity.subscriptionCheckBox.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.subscriptionCheckBox.setVisibility(View.GONE);
            return;
        }

        // An HTTP error response hides the checkbox, the same as a failed call.
        this.activity.subscriptionCheckBox.setVisibility(View.GONE);
    }
}
