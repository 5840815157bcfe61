package app.support;

import android.app.Activity;

import com.salesforce.android.service.common.utilities.control.Async;
import com.soltator.CoreApplication;

import soltator.web.app.R;

/**
 * Waits for a support case to be sent; the screen is told when the case service can't be reached.
 */
public final class SupportCaseResultHandler implements Async.ResultHandler<Object>, Async.ErrorHandler {
    public final Activity activity;
    // 0: a case sent from the support form
    public final int kind;

    public SupportCaseResultHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleResult(Async<?> operation, Object result) {
        // The case screen confirms a sent case itself.
    }

    @Override
    public void handleError(Async<?> operation, Throwable throwable) {
        CoreApplication.showToast(R.string.something_went_wrong);
    }
}
