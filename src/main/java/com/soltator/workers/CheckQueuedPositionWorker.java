/*
 * Collects local label scan ids and queues one network-bound run that asks the backend for each
 * scan's match status by its processing id. Finished scans are written back through
 * LabelScanPollJob.applyServerScan. Scans still waiting make the run retry, up to a bound, while
 * network errors retry without one.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.jobs.LabelScanPollJob;
import retrofit2.Response;

/**
 * Asks the backend for the state of label scans still waiting to be matched and stores the
 * results locally. Retries while scans are still queued.
 */
public class CheckQueuedPositionWorker extends ConnectedWorker {

    private static final String TAG = "CheckQueuedPositionWorker";
    private static final int MAX_ATTEMPTS = 10;

    public CheckQueuedPositionWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /** Takes local scans, server scan ids, or both. */
    public static void schedule(List<LabelScan> scans, List<Long> labelScanIds) {
        // Scans from this list are added without a duplicate check; only the ids looked up below
        // are skipped when their local id is already present.
        List<Long> localIds = new ArrayList<>();
        if (scans != null) {
            for (LabelScan scan : scans) {
                if (scan != null && scan.getLocal_id() != null) {
                    localIds.add(scan.getLocal_id());
                }
            }
        }
        if (labelScanIds != null) {
            for (Long id : labelScanIds) {
                // Server ids are mapped to rows through the local database, so an id with no
                // stored scan is dropped.
                LabelScan scan = id == null ? null : AppDatabase.getLabelScanDao().queryBuilder()
                        .where(LabelScanDao.Properties.Id.eq(id)).limit(1).unique();
                if (scan != null && !localIds.contains(scan.getLocal_id())) {
                    localIds.add(scan.getLocal_id());
                }
            }
        }
        // With nothing to check, nothing is queued, and any check already pending stays as it is.
        if (localIds.isEmpty()) {
            return;
        }
        long[] ids = new long[localIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = localIds.get(i);
        }
        Data data = new Data.Builder().putLongArray("local_label_scan_ids", ids).build();
        // REPLACE cancels an unfinished check and queues this one, so ids that were only in the
        // earlier request are no longer checked unless passed again.
        enqueueUniqueWork(TAG, data, CheckQueuedPositionWorker.class, ExistingWorkPolicy.REPLACE);
    }

    public static void enqueue(List<LabelScan> scans, List<Long> labelScanIds) {
        schedule(scans, labelScanIds);
    }

    @NonNull
    @Override
    public final Result doWork() {
        long[] ids = getInputData().getLongArray("local_label_scan_ids");
        if (ids == null) {
            return Result.failure();
        }
        boolean stillQueued = false;
        for (long localId : ids) {
            LabelScan local = AppDatabase.getLabelScanDao().load(localId);
            // Rows that are gone, or that never got a processing id, cannot be looked up and count
            // as neither queued nor done.
            if (local == null || local.getProcessing_id() == null) {
                continue;
            }
            try {
                Response<LabelScanBackend> response = getApi().getLabel(local.getProcessing_id()).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    continue;
                }
                LabelScanBackend remote = response.body();
                MatchStatus status = remote.getMatch_status();
                // A missing status is treated like Created, InProgress and Analyzing, as still
                // waiting; any other status is final and is written to the local scan.
                if (status == null || status == MatchStatus.Created || status == MatchStatus.InProgress
                        || status == MatchStatus.Analyzing) {
                    stillQueued = true;
                } else {
                    LabelScanPollJob.applyServerScan(local, remote);
                }
            } catch (IOException e) {
                Log.e(TAG, "IOException", e);
                // One network error retries the whole run, so scans already applied above are
                // fetched again on the next attempt.
                return Result.retry();
            }
        }
        // Checks again later while scans wait in the backend's queue, a bounded number of times.
        if (stillQueued && getRunAttemptCount() < MAX_ATTEMPTS) {
            // getRunAttemptCount starts at 0, so attempts 0 to 9 may retry and attempt 10 ends in
            // success even if scans are still queued, at most eleven runs.
            return Result.retry();
        }
        return Result.success();
    }
}
