/*
 * Runnable with two modes that checks the entered email with the server before creating an
 * account. Mode 0 calls the email-validity endpoint synchronously unless the email equals
 * pendingSource. From the response it posts a UI runnable for a suggestion, warning or error, or
 * starts account creation, then re-posts itself in mode 1. Mode 1 only hides the progress view.
 */
package app.listeners2;

import android.view.View;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;

import java.net.SocketTimeoutException;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.session.UserSession;
import retrofit2.Response;

public final class EmailValidationTask implements Runnable {
    public final int mode;
    public final CreateNewAccountActivity activity;

    public EmailValidationTask(CreateNewAccountActivity createNewAccountActivity, int mode) {
        this.mode = mode;
        this.activity = createNewAccountActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                EmailValidityCheckModel emailValidityCheckModel = null;
                // pendingSource is set below only after a response body arrives. Resubmitting the
                // same email therefore skips a second check and goes straight to account creation,
                // even when the first check showed a suggestion, warning or error.
                if (!activity.email.equals(activity.pendingSource)) {
                    activity.analytics.track(AnalyticsEvent.EMAIL_VALIDATION_REQUEST_SENT, "email", activity.email);
                    String str = activity.email;
                    Response response = null;
                    try {
                        UserSession.getInstance();
                        response = UserSession.getRestInterface().getIsValidEmail(str).execute();
                    } catch (Exception e) {
                        if (e instanceof SocketTimeoutException) {
                            Analytics.getInstance().track(AnalyticsEvent.EMAIL_VALIDATION_TIMEOUT);
                        }
                    }
                    if (response != null) {
                        if (response.isSuccessful()) {
                            emailValidityCheckModel = (EmailValidityCheckModel) response.body();
                        }
                    }
                    // Without a body (exception or non-2xx status), sign-up is not blocked.
                    // Account creation starts without remembering the email or posting mode 1.
                    if (emailValidityCheckModel != null) {
                        activity.pendingSource = activity.email;
                        // The checks run in order: a suggestion wins over a warning, a warning
                        // over an error, and only a model with none of these reaches the valid
                        // flag. Valid and invalid both start account creation, but only valid is
                        // tracked.
                        if (emailValidityCheckModel.suggestionModel != null) {
                            activity.runOnUiThread(new app.dispatch3.DispatchRunnable(11, activity, emailValidityCheckModel));
                            activity.analytics.track(AnalyticsEvent.EMAIL_VALIDATION_RESPONSE_RECEIVED, "status", "suggestion");
                        } else if (emailValidityCheckModel.warning != null) {
                            activity.runOnUiThread(new app.dispatch3.DispatchRunnable2(7, activity, emailValidityCheckModel));
                            activity.analytics.track(AnalyticsEvent.EMAIL_VALIDATION_RESPONSE_RECEIVED, "status", "warning");
                        } else if (emailValidityCheckModel.error != null) {
                            activity.runOnUiThread(new runnables.SwitchRunnable(11, activity, emailValidityCheckModel));
                            activity.analytics.track(AnalyticsEvent.EMAIL_VALIDATION_RESPONSE_RECEIVED, "status", "error");
                        } else if (emailValidityCheckModel.valid) {
                            activity.createAccountInBackground();
                            activity.analytics.track(AnalyticsEvent.EMAIL_VALIDATION_RESPONSE_RECEIVED, "status", "valid");
                        } else {
                            activity.createAccountInBackground();
                        }
                        // Mode 1 is posted after every branch that received a body, including
                        // those that started account creation.
                        activity.runOnUiThread(new EmailValidationTask(activity, 1));
                        return;
                    }
                    activity.createAccountInBackground();
                    return;
                }
                activity.createAccountInBackground();
                return;
            default:
                activity.progressView.setVisibility(View.GONE);
        }
    }
}
