/*
 * Re-examines queued label scans. Each scan is reloaded by its local id. Failed scans that still
 * have an image are marked RetryFailedUpload and handed to a new LabelScanUploadJob. Scans still
 * Created or InProgress are passed together to CheckQueuedPositionWorker. Only ids are kept in the
 * job, so each run reads the current database state of every scan, and onCancel only logs.
 */
package app.jobs;

import android.util.Log;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.workers.CheckQueuedPositionWorker;
import app.database.AppDatabase;
import app.events.LabelScanUpdatedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

public final class CheckQueuedScansJob extends ApiJob {

    private static final long serialVersionUID = -2585109930499288497L;
    public static final String TAG4 = CheckQueuedScansJob.class.getSimpleName();

    /**
     * Stays the empty list when the constructor gets null or an empty list, so onRun loops zero
     * times and schedules nothing. Null entries in a given list are skipped.
     */
    public List<Long> localScanIds = Collections.emptyList();

    private static Params createParams() {
        // Priority 1 with no group, so unlike ApiJob's tagged constructors this job is not
        // serialised with any tag.
        Params params = new Params(1);
        params.requireNetwork();
        return params;
    }

    public CheckQueuedScansJob(final List<LabelScan> labelScans) {
        super(createParams());

        if (labelScans != null && !labelScans.isEmpty()) {
            localScanIds = new ArrayList<>(labelScans.size());
            for (LabelScan labelScan : labelScans) {
                if (labelScan != null) {
                    localScanIds.add(labelScan.getLocal_id());
                }
            }
        }
    }

    @Override
    public final void onCancel(int currentRunCount, Throwable throwable) {
        Log.e(TAG4, "cancelled");
    }

    @Override
    public final void onRun() throws Throwable {
        List<LabelScan> allScans = new ArrayList<>();
        for (long localScanId : localScanIds) {
            final LabelScan labelScan = AppDatabase.getLabelScanDao().load(localScanId);
            if (labelScan != null) {
                // A failed scan is retried once per failure: after it is set to RetryFailedUpload,
                // the inner check fails on later runs and the scan falls through to the
                // Created/InProgress test below. Failed scans without a wine image also fall
                // through.
                if (MatchStatus.Failed == labelScan.getMatch_status() || UploadStatus.Failed == labelScan.getUpload_status()) {
                    if (labelScan.getWineImage() != null && !MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())) {
                        labelScan.setMatch_status(MatchStatus.RetryFailedUpload);
                        labelScan.update();
                        // Posted after update(), so listeners that reload the scan see the new
                        // status.
                        EventBus.getDefault().post(new LabelScanUpdatedEvent(labelScan.getLocal_id()));
                        final LabelScanUploadJob labelScanUploadJob =  new LabelScanUploadJob(labelScan.getLocal_id());

                        final QueryBuilder quickCompareDaoQueryBuilder =
                                AppDatabase.getQuickCompareDao().queryBuilder();
                        // greenDAO's where takes a first condition plus a varargs array, so the
                        // empty array leaves the label id match as the only condition.
                        quickCompareDaoQueryBuilder.where(QuickCompareDao.Properties.Label_id.eq(labelScan.getLocal_id()), new WhereCondition[0]);

                        quickCompareDaoQueryBuilder.limit(1);
                        final QuickCompare quickCompare = (QuickCompare) quickCompareDaoQueryBuilder.unique();
                        if (quickCompare != null) {
                            // autoMatch becomes true only when a quick compare exists for this
                            // scan and has a user vintage. With no quick compare, autoMatch is
                            // left untouched.
                            labelScanUploadJob.autoMatch = quickCompare.getUserVintage() != null;
                        }
                        enqueue(labelScanUploadJob);
                        // Skips the Created/InProgress check, so a scan given a new upload job is
                        // never also sent to the queued-position worker in the same pass.
                        continue;
                    }
                }
                if (labelScan.getMatch_status() == MatchStatus.Created || labelScan.getMatch_status() == MatchStatus.InProgress) {
                    allScans.add(labelScan);
                }
            }
        }
        if (!allScans.isEmpty()) {
            // All pending scans go to one schedule call, and no call is made when the list is
            // empty.
            CheckQueuedPositionWorker.schedule(allScans, null);
        }
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(final Throwable throwable, final int runCount,
            final int maxRunCount) {
        // Returns RetryConstraint.CANCEL for every throwable, so unlike ApiJob.i there is no backoff branch.
        return RetryConstraint.CANCEL;
    }
}
