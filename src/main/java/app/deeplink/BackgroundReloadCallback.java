/*
 * Handles the body-less Retrofit reply on the subscription screen. Success shows the progress bar
 * and runs a TaskRunnable2, built from this callback and code 2, on a one-off background thread.
 * Either kind of failure hides the bar and shows an error dialog.
 */
package app.deeplink;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.ErrorParser;
import app.ui2.ErrorDialogHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class BackgroundReloadCallback implements Callback<Void> {
    public final IxdaTixSubscriptionManagementActivity2 activity;

    public BackgroundReloadCallback(IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2) {
        this.activity = ixdaTixSubscriptionManagementActivity2;
    }

    @Override
    public final void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
        if (apiResponse.isSuccessful()) {
            this.activity.progressBar.show();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new TaskRunnable2(this, 2));
            // Shutting down after submitting lets the single task finish and then lets the thread
            // end.
            executor.shutdown();
        } else {
            this.activity.progressBar.hide();
            ErrorResponse errorResponse = ErrorParser.parseError(apiResponse);
            // Falls back to the generic oops string when parsing yields nothing or no error
            // object.
            ErrorDialogHelper.showError(this.activity, errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public final void onFailure(Call<Void> apiCall, Throwable throwable) {
        // With no HTTP reply there is no body to parse, so a fixed retry message is shown.
        this.activity.progressBar.hide();
        ErrorDialogHelper.showError(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
