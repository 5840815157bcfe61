package app.deeplink;

import com.soltator.jsonModels.ErrorResponse;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.network.ErrorParser;
import app.ui2.ErrorDialogHelper;

/**
 * Closes the subscription screen when apiResponse.a() is true. Otherwise it shows an error and
 * keeps the screen open.
 */
public final class FinishOnSuccessCallback implements z20.d_2<Void> {
    public final IxdaTixSubscriptionManagementActivity2 activity;

    public FinishOnSuccessCallback(IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2) {
        this.activity = ixdaTixSubscriptionManagementActivity2;
    }

    @Override
    public final void d(z20.b_2<Void> apiCall, z20.a0_2<Void> apiResponse) {
        this.activity.progressBar.hide();
        if (apiResponse.a()) {
            this.activity.supportFinishAfterTransition();
        } else {
            ErrorResponse errorResponse = ErrorParser.parseError(apiResponse);
            // Prefers the message from the parsed error body. It falls back to the generic string
            // when parsing yields no error.
            ErrorDialogHelper.showError(this.activity, errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : this.activity.getString(R.string.oops_error));
        }
    }

    @Override
    public final void f(z20.b_2<Void> apiCall, Throwable throwable) {
        this.activity.progressBar.hide();
        ErrorDialogHelper.showErrorResource(this.activity, R.string.something_went_wrong_please_try_again_later);
    }
}
