/*
 * Reacts to the reply of a Retrofit call with no body on the subscription screen. A successful
 * reply keeps the progress bar up and passes this callback, with code 28, to a DispatchRunnable on
 * its own single-thread executor. An HTTP error or a transport failure hides the bar and shows an
 * error dialog.
 */
package app.deeplink;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.ErrorParser;
import runnables.DispatchRunnable;
import app.ui2.ErrorDialogHelper;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class BackgroundRefreshCallback implements Callback<Void> {
    public final IxdaTixSubscriptionManagementActivity2 activity;

    public BackgroundRefreshCallback(IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2) {
        this.activity = ixdaTixSubscriptionManagementActivity2;
    }

    @Override
    public final void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
        if (apiResponse.isSuccessful()) {
            this.activity.progressBar.show();
            // Each reply gets a new executor; calling shutdown() right after execute() still lets
            // the queued task run, and then the thread ends.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new DispatchRunnable(this, 28));
            executor.shutdown();
        } else {
            this.activity.progressBar.hide();
            // The server's message is used only when the body parses and holds an error object;
            // otherwise the generic oops text is shown.
            ErrorResponse errorResponse = ErrorParser.parseError(apiResponse);
            ErrorDialogHelper.showError(this.activity, errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public final void onFailure(Call<Void> apiCall, Throwable throwable) {
        this.activity.progressBar.hide();
        ErrorDialogHelper.showError(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
