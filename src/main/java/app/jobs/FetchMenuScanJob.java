/*
 * Fetches a menu scan by id and posts its result; a 204 reply means matching has not finished, so
 * the run throws instead of posting.
 */
package app.jobs;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import app.events.ScanResultEvent;
import retrofit2.Response;
import com.birbit.android.jobqueue.Params;

public final class FetchMenuScanJob extends ApiJob {
    public int menuScanId;

    public FetchMenuScanJob(int menuScanId) {
        super(jobParams());
        this.menuScanId = menuScanId;
    }

    private static Params jobParams() {
        // Priority 10, needs network, persisted, and grouped by class name so fetches in this
        // group run one at a time.
        Params jobParams = new Params(10);
        jobParams.requireNetwork();
        jobParams.persist();
        jobParams.groupBy(FetchMenuScanJob.class.getSimpleName());
        return jobParams;
    }

    @Override
    public final void onRun() throws Throwable {
        Response response = api().getMenuScan(menuScanId).execute();
        // A non-success response ends the run with neither an event nor an error.
        if (response.isSuccessful()) {
            if (response.raw().code() == 204) {
                throw new Throwable("Photo matching is still pending...");
            }

            postEvent(new ScanResultEvent((MenuScanFull) response.body()));
        }
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }
}
