package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import java.io.IOException;

/**
 * Removes the user's profile picture on the server; the local copy is already gone when this is
 * queued.
 */
public class DeleteUserPhotoWorker extends ConnectedWorker {

    public DeleteUserPhotoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // A null image in the user settings clears the picture.
        JsonObject body = new JsonObject();
        body.add("image", JsonNull.INSTANCE);
        try {
            if (!getApi().updateUserSettings(CoreApplication.getCurrentUserId(), body).execute().isSuccessful()) {
                return Result.failure();
            }
        } catch (IOException e) {
            Log.e("DeleteUserPhotoWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
