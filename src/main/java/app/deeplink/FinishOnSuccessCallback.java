/*
 * Ends the subscription screen once a body-less Retrofit request succeeds, and hides the progress
 * bar on every outcome.
 */
package app.deeplink;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.util.ErrorParser;
import app.ui2.ErrorDialogHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Closes the subscription screen when apiResponse.isSuccessful() is true. Otherwise it shows an error and
 * keeps the screen open.
 */
public final class FinishOnSuccessCallback implements Callback<Void> {
    public final IxdaTixSubscriptionManagementActivity2 activity;

    public FinishOnSuccessCallback(IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2) {
        this.activity = ixdaTixSubscriptionManagementActivity2;
    }

    @Override
    public final void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
        // The bar is hidden before branching, so it is gone both when the screen closes and when
        // the error dialog appears.
        this.activity.progressBar.hide();
        if (apiResponse.isSuccessful()) {
            this.activity.supportFinishAfterTransition();
        } else {
            // On an HTTP error the server's message is shown if the parsed body carries an error
            // object; otherwise the generic oops text is shown.
            ErrorResponse errorResponse = ErrorParser.parseError(apiResponse);
            ErrorDialogHelper.showError(this.activity, errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public final void onFailure(Call<Void> apiCall, Throwable throwable) {
        // A transport failure has no reply to parse, so the fixed try-again text is used.
        this.activity.progressBar.hide();
        ErrorDialogHelper.showError(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
