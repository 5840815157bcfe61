package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.util.ErrorParser;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import retrofit2.Response;
import uo.PasswordChangeResultEvent;

/**
 * Sets the user's new password through the user settings. The outcome is posted as a sticky
 * PasswordChangeResultEvent: the password on success, else the server's message.
 */
public class ChangePasswordWorker extends ConnectedWorker {

    public ChangePasswordWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        String password = getInputData().getString("password");
        if (password == null) {
            return Result.failure();
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("password", password);
        try {
            Response<UserBackend> response = getApi().updateUserSettings(CoreApplication.getCurrentUserId(), settings).execute();
            if (response.isSuccessful()) {
                EventBus.getDefault().postSticky(new PasswordChangeResultEvent(password, null));
                return Result.success();
            }
            ErrorResponse errorResponse = ErrorParser.parseError(response);
            String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : null;
            EventBus.getDefault().postSticky(new PasswordChangeResultEvent(null, message));
            return Result.failure();
        } catch (IOException e) {
            // The screen waits on the result, so a network error is reported rather than retried.
            Log.e("ChangePasswordWorker", "IOException", e);
            EventBus.getDefault().postSticky(new PasswordChangeResultEvent(null, null));
            return Result.failure();
        }
    }
}
