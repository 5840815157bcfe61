package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.io.IOException;

import app.ui2.WinePreferenceImporter;
import retrofit2.Response;

/**
 * After a sign-in, downloads the user's wine data (the wine preference profile) into the local
 * database.
 */
public class DownloadUserWineDataWorker extends ConnectedWorker {

    public DownloadUserWineDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedule() {
        long userId = CoreApplication.getCurrentUserId();
        if (userId <= 0L) {
            return;
        }
        Data data = new Data.Builder().putLong("user_id", userId).build();
        enqueueUniqueWork("DownloadUserWineDataWorker", data, DownloadUserWineDataWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public final Result doWork() {
        long userId = getInputData().getLong("user_id", 0L);
        if (userId <= 0L) {
            return Result.failure();
        }
        try {
            Response<WinePreferenceProfileBackend> response = getApi().getWinePreferenceProfile(userId).execute();
            if (!response.isSuccessful()) {
                return Result.retry();
            }
            if (response.body() != null) {
                WinePreferenceImporter.importProfile(userId, response.body());
            }
        } catch (IOException e) {
            Log.e("DownloadUserWineDataWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
