package app.jobs;

import android.util.Log;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.workers.CheckQueuedPositionWorker;
import database.AppDatabase;
import events.LabelScanUpdatedEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CheckQueuedScansJob extends ApiJob {

    private static final long serialVersionUID = -2585109930499288497L;
    public static final String TAG4 = CheckQueuedScansJob.class.getSimpleName();

    public List<Long> localScanIds = Collections.emptyList();

    private static q5.n_2 createParams() {
        q5.n_2 params = new q5.n_2(1);
        params.a();
        return params;
    }

    public CheckQueuedScansJob(final List<LabelScan> labelScans) {
        super(createParams());

        // A null or empty list keeps the empty list, so g does nothing. Null entries are skipped.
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
    public final void f(int currentRunCount, Throwable throwable) {
        Log.e(TAG4, "cancelled");
    }

    @Override
    public final void g() throws Throwable {
        List<LabelScan> allScans = new ArrayList<>();
        for (long localScanId : localScanIds) {
            final LabelScan labelScan = AppDatabase.getLabelScanDao().load(localScanId);
            // Scans deleted locally since enqueueing are skipped.
            if (labelScan != null) {
                if (MatchStatus.Failed == labelScan.getMatch_status() || UploadStatus.Failed == labelScan.getUpload_status()) {
                    // Marking RetryFailedUpload before enqueueing means a later run sees that
                    // status and does not enqueue the same scan again. Scans without an image are
                    // not retried.
                    if (labelScan.getWineImage() != null && !MatchStatus.RetryFailedUpload.equals(labelScan.getMatch_status())) {
                        labelScan.setMatch_status(MatchStatus.RetryFailedUpload);
                        labelScan.update();
                        a20.b_2.b().g(new LabelScanUpdatedEvent(labelScan.getLocal_id()));
                        final LabelScanUploadJob labelScanUploadJob =  new LabelScanUploadJob(labelScan.getLocal_id());

                        final i20.i_2 quickCompareDaoQueryBuilder =
                                AppDatabase.getQuickCompareDao().queryBuilder();
                        quickCompareDaoQueryBuilder.a.a(QuickCompareDao.Properties.Label_id.a(labelScan.getLocal_id()), new i20.k_2[0]);

                        quickCompareDaoQueryBuilder.j(1);
                        final QuickCompare quickCompare = (QuickCompare) quickCompareDaoQueryBuilder.n();
                        if (quickCompare != null) {
                            // autoMatch is set to true when the label's quick compare has a user
                            // vintage. It is left as is when no quick compare exists.
                            labelScanUploadJob.autoMatch = quickCompare.getUserVintage() != null;
                        }
                        enqueue(labelScanUploadJob);
                        // A retried scan is not also sent to the position check below.
                        continue;
                    }
                }
                if (labelScan.getMatch_status() == MatchStatus.Created || labelScan.getMatch_status() == MatchStatus.InProgress) {
                    allScans.add(labelScan);
                }
            }
        }
        if (!allScans.isEmpty()) {
            // Created and InProgress scans go to the worker in one batch. With none, nothing is
            // scheduled.
            CheckQueuedPositionWorker.schedule(allScans, null);
        }
    }

    @Override
    public final q5.o_2 i(final Throwable throwable, final int runCount,
            final int maxRunCount) {
        // Returns q5.o_2.e for every throwable, so unlike ApiJob.i there is no backoff branch.
        return q5.o_2.e;
    }
}
