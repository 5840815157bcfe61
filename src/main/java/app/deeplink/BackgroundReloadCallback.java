package app.deeplink;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import java.util.concurrent.Executors;

import app.network.ErrorParser;
import app.ui2.ErrorDialogHelper;

/**
 * Mirrors BackgroundRefreshCallback; only the background task differs (TaskRunnable2 with task 2).
 */
public final class BackgroundReloadCallback implements z20.d_2<Void> {
    public final IxdaTixSubscriptionManagementActivity2 activity;

    public BackgroundReloadCallback(IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2) {
        this.activity = ixdaTixSubscriptionManagementActivity2;
    }

    @Override
    public final void d(z20.b_2<Void> apiCall, z20.a0_2<Void> apiResponse) {
        if (apiResponse.a()) {
            // The bar is left showing on this path, because this callback does not hide it after
            // starting the work.
            this.activity.progressBar.show();
            Executors.newSingleThreadExecutor().execute(new TaskRunnable2(this, 2));
        } else {
            this.activity.progressBar.hide();
            ErrorResponse errorResponse = ErrorParser.parseError(apiResponse);
            // Uses the parsed server message first, and the generic oops string when none can be
            // read.
            ErrorDialogHelper.showError(this.activity, errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public final void f(z20.b_2<Void> apiCall, Throwable throwable) {
        this.activity.progressBar.hide();
        ErrorDialogHelper.showErrorResource(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
