/*
 * Deletes a wine preference locally at once, then on the server in a queued run that identifies it
 * by object type and object id. The type travels through the work input as Java-serialized bytes
 * and is read back with deserialize.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;

import java.io.IOException;

import app.database.AppDatabase;

/**
 * Removes a wine preference: the local row at once, the server's when connected.
 */
public class DeleteWinePreferenceWorker extends ConnectedWorker {

    private static final String OBJECT_ID = "object id";
    private static final String OBJECT_TYPE_ID = "object type id";

    public DeleteWinePreferenceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(UserWinePreference preference, ExistingWorkPolicy policy) {
        // Without an object id and type the server call could not be built, so nothing is deleted
        // or queued.
        if (preference == null || preference.getObjectId() == null || preference.getObjectTypeId() == null) {
            return;
        }
        if (preference.getId() != null) {
            // A preference never stored locally has no id; only the server deletion is queued for
            // it.
            AppDatabase.getWinePreferenceDao().deleteByKey(preference.getId());
        }
        Data data = new Data.Builder()
                .putLong(OBJECT_ID, preference.getObjectId())
                .putByteArray(OBJECT_TYPE_ID, serialize(preference.getObjectTypeId()))
                .build();
        // Uses the queue of the preference's sending, so with APPEND the deletion follows it.
        String queue = SendWinePreferenceWorker.buildQueueName(preference.getObjectTypeId(), preference.getObjectId(), preference.getWinePreferenceGroup());
        // The caller picks the policy: APPEND runs after the pending send, while REPLACE cancels
        // that send.
        enqueueUniqueWork(queue, data, DeleteWinePreferenceWorker.class, policy);
    }

    public static void enqueueDeletion(UserWinePreference preference, ExistingWorkPolicy policy) {
        enqueue(preference, policy);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // -1 marks a missing id, so an object id of -1 is rejected like missing input.
        long objectId = getInputData().getLong(OBJECT_ID, -1L);
        ObjectTypeId objectTypeId = (ObjectTypeId) deserialize(getInputData().getByteArray(OBJECT_TYPE_ID));
        if (objectId == -1L || objectTypeId == null) {
            return Result.failure();
        }
        try {
            if (!getApi().deleteWinePreference(CoreApplication.getCurrentUserId(), objectTypeId, objectId).execute().isSuccessful()) {
                // An unsuccessful response is retried in the same way as a network error.
                return Result.retry();
            }
        } catch (IOException e) {
            Log.e("DeleteWinePreferenceWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
