/*
 * Sends one user setting to the server as a single-property JSON object. enqueueSetting puts the
 * property name and value into input Data through a_2.e and queues the work under one shared name.
 * doWork rebuilds the object and makes one blocking call, retrying only on a network error.
 */
package com.soltator.workers;

import android.content.Context;
import android.support.v4.media.a_2;
import android.util.Log;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;

import app.session.UserSession;

import androidx.work.ExistingWorkPolicy;

public class UpdateSettingsWorker extends ConnectedWorker {

    public UpdateSettingsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * With APPEND_OR_REPLACE on the one queue, pending settings are sent in turn; a later change
     * does not drop an unsent one.
     */
    public static void enqueueSetting(String property, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("property", property);
        map.put("value", value);
        Data data = a_2.e(map);
        enqueueUniqueWork("queue_update_settings", data, UpdateSettingsWorker.class, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }

    @Override
    public final Result doWork() {
        String property = getInputData().getString("property");
        String value = getInputData().getString("value");
        try {
            JsonObject json = new JsonObject();
            json.addProperty(property, value);
            // The HTTP status is not checked, so any reply counts as success. The user id is taken
            // from UserSession at run time, not from the input.
            getRestInterface().updateUserSettings(UserSession.getInstance().getUserId(), json).execute();
        } catch (IOException e) {
            Log.e("UpdateSettingsWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
