/*
 * Waits for the server to finish matching an uploaded label scan, then copies the result onto the
 * local row found by processing id. The first request is delayed by the backend's hint. After that
 * the job polls a fixed number of times, and a final status ends the job. If the match is still
 * pending when the polls run out, the row is marked InProgress. A cancelled job goes through
 * onFailure, which marks the row Failed.
 */
package app.jobs;

import android.util.Log;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import app.database.AppDatabase;
import app.ui2.ResultParser;
import app.events.LabelScanUpdatedEvent;
import events.LabelScanFailedEvent;
import events.LabelScanMatchedEvent;
import retrofit2.Response;
import uo.LabelScanResultEvent;

/**
 * Polls the backend for the result of an uploaded label scan, queued by LabelScanUploadJob, and
 * stores the match on the local scan.
 */
public final class LabelScanPollJob extends QueuedJob {

    private static final long serialVersionUID = 4177043512260347181L;
    public static final String TAG7 = LabelScanPollJob.class.getSimpleName();

    /**
     * With 10 polls and 2000 ms between them, the polling itself can take up to about 20 s, plus
     * the initial wait and the request times.
     */
    private static final int MAX_POLLS = 10;
    private static final long POLL_INTERVAL_MS = 2000L;

    public final String processingId;
    public final long matchesAfterMs;
    public final long userId;
    public boolean startedByUpload = false;

    /**
     * The wait arrives as text: "1500" gives 1500 ms, while null or a non-number such as "abc"
     * gives 0, so the first poll starts at once.
     */
    public LabelScanPollJob(String processingId, String matchesAfterMsec, long userId) {
        super("queue1", 10);
        this.processingId = processingId;
        long wait = 0L;
        try {
            wait = matchesAfterMsec != null ? Long.parseLong(matchesAfterMsec) : 0L;
        } catch (NumberFormatException ignored) {
        }
        this.matchesAfterMs = wait;
        this.userId = userId;
    }

    @Override
    public final void onRun() throws Throwable {
        // The backend gives the time after which a match can be expected.
        if (matchesAfterMs > 0L) {
            Thread.sleep(matchesAfterMs);
        }
        // isCancelled is checked before each request, so a cancelled job also leaves the loop
        // early and reaches the InProgress step below.
        for (int poll = 0; poll < MAX_POLLS && !isCancelled(); poll++) {
            Response<LabelScanBackend> response = api().getLabel(processingId).execute();
            if (response.isSuccessful() && response.body() != null) {
                LabelScanBackend remote = response.body();
                MatchStatus status = remote.getMatch_status();
                // A null status, or Created, InProgress or Analyzing, means the match is not final
                // yet. Any other status, such as Matched, is applied and ends the job.
                if (status != null && status != MatchStatus.Created && status != MatchStatus.InProgress
                        && status != MatchStatus.Analyzing) {
                    LabelScan local = findByProcessingId(processingId);
                    if (local != null) {
                        applyServerScan(local, remote);
                    }
                    // Returns even when no local row has this processing id, so nothing is marked
                    // InProgress in that case.
                    return;
                }
            }
            // An unsuccessful response or an empty body is treated like a pending status: it just
            // sleeps and polls again.
            Thread.sleep(POLL_INTERVAL_MS);
        }
        // Still waiting in the backend's queue: CheckQueuedPositionWorker picks it up later.
        LabelScan local = findByProcessingId(processingId);
        if (local != null) {
            local.setMatch_status(MatchStatus.InProgress);
            local.update();
            postEvent(new LabelScanUpdatedEvent(local.getLocal_id()));
        }
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
        // Any cancel reason, together with its throwable, ends in the same Failed marking.
        onFailure();
    }

    /** Marks the scan failed and tells the screens. */
    public final void onFailure() {
        Log.e(TAG7, "polling failed for " + processingId);
        LabelScan local = findByProcessingId(processingId);
        if (local != null) {
            local.setMatch_status(MatchStatus.Failed);
            local.update();
            postEvent(new LabelScanFailedEvent(local.getId()));
        }
    }

    /**
     * A null id returns null without querying. Otherwise limit(1) with unique() gives the first
     * matching row, or null when there is none.
     */
    static LabelScan findByProcessingId(String processingId) {
        if (processingId == null) {
            return null;
        }
        return AppDatabase.getLabelScanDao().queryBuilder()
                .where(LabelScanDao.Properties.Processing_id.eq(processingId))
                .limit(1)
                .unique();
    }

    /** Copies the backend's result onto the local scan and posts the matching events. */
    public static void applyServerScan(LabelScan local, LabelScan remote) {
        if (remote instanceof LabelScanBackend) {
            ResultParser.saveVintage(((LabelScanBackend) remote).vintage, false);
        }
        // Only non-null server ids overwrite local ones, but the match status is always copied,
        // even when it is null.
        if (remote.getId() != null) {
            local.setId(remote.getId());
        }
        local.setMatch_status(remote.getMatch_status());
        if (remote.getVintage_id() != null) {
            local.setVintage_id(remote.getVintage_id());
        }
        if (remote.getUser_vintage_id() != null) {
            local.setUser_vintage_id(remote.getUser_vintage_id());
        }
        local.update();
        // Events go out in order: the update event always, the match event only for Matched, then
        // the result event when a user wine is linked to this scan.
        postEvent(new LabelScanUpdatedEvent(local.getLocal_id()));
        boolean matched = remote.getMatch_status() == MatchStatus.Matched;
        if (matched) {
            postEvent(new LabelScanMatchedEvent(local.getLocal_id(), false));
        }
        // The scanned wine of the user takes the match (the server adds it to the user's wines)
        UserVintage userVintage = AppDatabase.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.Local_label_id.eq(local.getLocal_id())).limit(1).unique();
        if (userVintage != null) {
            if (matched) {
                // On a match, the server's user-vintage and vintage ids are copied as they are,
                // null included.
                userVintage.setId(remote.getUser_vintage_id());
                userVintage.setVintage_id(remote.getVintage_id());
                userVintage.update();
            }
            postEvent(new LabelScanResultEvent(userVintage.getLocal_id(), matched));
        }
    }
}
