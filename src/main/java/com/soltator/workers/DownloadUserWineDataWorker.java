/*
 * Fetches a user's wines and then their wine preference profile and writes both to the local
 * database. schedule captures the current user id in the work input, so the run downloads for that
 * user even if it starts later.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.io.IOException;
import java.util.List;

import app.ui2.UserVintageUtils;
import app.ui2.WinePreferenceImporter;
import retrofit2.Response;

/**
 * After a sign-in, downloads the user's wine data (their wines, then the wine preference profile)
 * into the local database.
 */
public class DownloadUserWineDataWorker extends ConnectedWorker {

    public DownloadUserWineDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedule() {
        long userId = CoreApplication.getCurrentUserId();
        // An id of zero or less queues nothing.
        if (userId <= 0L) {
            return;
        }
        Data data = new Data.Builder().putLong("user_id", userId).build();
        // REPLACE cancels a download still pending from an earlier schedule call.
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
            Response<List<UserVintageBackend>> wines = getApi().getUserVintages(userId).execute();
            if (!wines.isSuccessful()) {
                // A retry starts over with the wines, so wines already saved are saved again.
                return Result.retry();
            }
            if (wines.body() != null) {
                for (UserVintageBackend wine : wines.body()) {
                    UserVintageUtils.saveBackend(wine, userId, false, false);
                }
            }
            // The profile shows its loading row until the user's wines are here
            getPreferences().edit().putBoolean("downloading_user_wine_data", false).apply();
            // The profile is fetched only after the wines are stored and the flag is cleared; a
            // failure here retries the whole run.
            Response<WinePreferenceProfileBackend> response = getApi().getWinePreferenceProfile(userId).execute();
            if (!response.isSuccessful()) {
                return Result.retry();
            }
            if (response.body() != null) {
                // An empty body skips the import, and the run still succeeds.
                WinePreferenceImporter.importProfile(userId, response.body());
            }
        } catch (IOException e) {
            Log.e("DownloadUserWineDataWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
