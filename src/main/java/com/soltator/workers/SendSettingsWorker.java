/*
 * Uploads the current user's stored settings as one JSON object and saves the user record the
 * server returns. ErrorParser.getUserSettings supplies the settings, which are turned into a
 * string and parsed back into a JsonObject for the request. After the call, a SettingsUpdatedEvent
 * with a null payload is posted whether or not a user body came back. Network errors ask
 * WorkManager to retry; a zero user id or missing settings end in failure.
 */
package com.soltator.workers;

import parsers.ErrorParser;

import android.content.Context;
import android.util.Log;

import androidx.work.WorkerParameters;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import events.SettingsUpdatedEvent;

import app.session.UserSession;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

import app.auth.AuthManager;

public class SendSettingsWorker extends ConnectedWorker {

    public SendSettingsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        JsonElement body = ErrorParser.getUserSettings(getApplicationContext(), CoreApplication.getCurrentUserId());
        String userSettings = body != null ? body.toString() : null;

        // Both a user id and settings are required. A null from getUserSettings makes the work
        // fail rather than retry.
        if (CoreApplication.getCurrentUserId() != 0 && userSettings != null) {
            try {
                new ErrorParser();
                long userId = CoreApplication.getCurrentUserId();
                // The cast needs the stored settings to be a JSON object. Any other JSON kind
                // would throw ClassCastException, which this try does not catch.
                JsonObject settings = (JsonObject) JsonParser.parseString(userSettings);
                Response<UserBackend> response = UserSession.getInstance()
                        .getRestInterface()
                        .updateUserSettings(userId, settings)
                        .execute();
                // The user is saved only when a body came back. An error reply still reaches the
                // event and the success result.
                if (response != null && response.body() != null) {
                    AuthManager.saveUser(response.body());
                }
                EventBus.getDefault().post(new SettingsUpdatedEvent(null));
            } catch (IOException e) {
                Log.e("SendSettingsWorker", "IOException", e);
                return Result.retry();
            }
            return Result.success();
        }
        return Result.failure();
    }
}
