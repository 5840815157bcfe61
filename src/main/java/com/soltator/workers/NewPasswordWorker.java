/*
 * Asks the server to email a login link to the address in the input data and posts a
 * ShowMessageEvent with the result. On success the event carries a sent-email message and the
 * address; on failure it carries the server's error message, or a generic one.
 */
package com.soltator.workers;

import app.util.ErrorParser;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.ErrorResponse;

import java.io.IOException;

import uo.ShowMessageEvent;

import soltator.web.app.R;

import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class NewPasswordWorker extends ConnectedWorker {

    public NewPasswordWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // This is null when the input data lacks the key, and it is sent as is.
        String email = getInputData().getString("email");

        try {
            Response<Void> response = getApi().requestLoginLink(email).execute();
            if (response.isSuccessful()) {
                EventBus.getDefault().post(new ShowMessageEvent(getApplicationContext().getResources().getString(R.string.newpasswrd_your_pwd_sent_email), email));
                return Result.success();
            }
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            // Each step of the chain is null-checked, so an error body that cannot be parsed still
            // shows the generic text.
            EventBus.getDefault().post(new ShowMessageEvent(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : getApplicationContext().getString(R.string.oops_error), null));
            // An HTTP error is final; only an IOException leads to a retry.
            return Result.failure();
        } catch (IOException e) {
            Log.e("NewPasswordWorker", "IOException", e);
            return Result.retry();
        }
    }
}
