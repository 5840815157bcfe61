package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Competition;

import java.io.IOException;
import java.util.List;

import app.database.AppDatabase;
import retrofit2.Response;

/**
 * Downloads the wine competitions and stores them in the local database.
 */
public class LoadCompetitionsWorker extends ConnectedWorker {

    public LoadCompetitionsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            Response<List<Competition>> response = getApi().getCompetitions().execute();
            // As with the critics, an unsuccessful response stores nothing and is not retried.
            if (response.isSuccessful() && response.body() != null) {
                getDatabase().getCompetitionDao().insertOrReplaceInTx(response.body());
            }
        } catch (IOException e) {
            Log.e("LoadCompetitionsWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
