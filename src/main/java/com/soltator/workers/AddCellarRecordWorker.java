package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.io.IOException;

import app.database.AppDatabase;
import retrofit2.Response;

/**
 * Sends a locally stored cellar record (bottles added to or taken from the cellar) for a user
 * vintage, creating the user vintage on the server first when it has no server id yet.
 */
public class AddCellarRecordWorker extends ConnectedWorker {

    public AddCellarRecordWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // The only caller passes false for showProgress; the record is sent in the background either way.
    public static void scheduleRecord(UserCellar userCellar, UserVintage userVintage, boolean showProgress) {
        Data data = new Data.Builder()
                .putLong("local_cellar_record_id", userCellar.getId())
                .putLong("local_user_vintage_id", userVintage.getLocal_id())
                .build();
        // Records of the cellar are sent in the order they were made.
        enqueue(data, AddCellarRecordWorker.class, "queue_cellar");
    }

    @NonNull
    @Override
    public final Result doWork() {
        UserCellar record = AppDatabase.getUserCellarDao().load(getInputData().getLong("local_cellar_record_id", -1L));
        UserVintage userVintage = AppDatabase.getUserVintageDao().load(getInputData().getLong("local_user_vintage_id", -1L));
        if (record == null || userVintage == null) {
            return Result.failure();
        }
        try {
            if (userVintage.getId() == null) {
                AddToWishlistWorker.createRemoteVintage(userVintage.getLocal_id(), userVintage.getVintage_id());
                userVintage.refresh();
            }
            if (userVintage.getId() == null) {
                return Result.retry();
            }
            Response<Void> response = getApi().addCellarRecord(userVintage.getId(), record.getType(),
                    record.getCount(), record.getComment()).execute();
            return response.isSuccessful() ? Result.success() : Result.failure();
        } catch (IOException e) {
            Log.e("AddCellarRecordWorker", "IOException", e);
            return Result.retry();
        } catch (Throwable throwable) {
            Log.e("AddCellarRecordWorker", "failed", throwable);
            return Result.failure();
        }
    }
}
