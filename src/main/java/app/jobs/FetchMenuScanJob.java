package app.jobs;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import events.ScanResultEvent;

public final class FetchMenuScanJob extends ApiJob {
    public int menuScanId;

    public FetchMenuScanJob(int menuScanId) {
        super(jobParams());
        this.menuScanId = menuScanId;
    }

    private static q5.n_2 jobParams() {
        q5.n_2 jobParams = new q5.n_2(10);
        jobParams.a();
        jobParams.c = true;
        jobParams.b = FetchMenuScanJob.class.getSimpleName();
        return jobParams;
    }

    @Override
    public final void g() throws Throwable {
        z20.a0_2 response = api().getMenuScan(menuScanId).b();
        if (response.a()) {
            // A 204 means matching has not finished yet. Throwing fails this run instead of
            // posting a result without a body.
            if (response.a.d == 204) {
                throw new Throwable("Photo matching is still pending...");
            }

            postEvent(new ScanResultEvent((MenuScanFull) response.b));
        }
    }

    @Override
    public final void c() {

    }

    @Override
    public final void f(int cancelReason, Throwable throwable) {

    }
}
