package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.database.AppDatabase;

/**
 * Runs when the market settings change: the stored price availability belongs to the previous
 * market and currency, so it is dropped and the wine screens download it afresh for the new
 * market.
 */
public class DownloadPriceAvailabilityWorker extends ConnectedWorker {

    public DownloadPriceAvailabilityWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        AppDatabase.getPriceAvailabilityDao().deleteAll();
        return Result.success();
    }
}
