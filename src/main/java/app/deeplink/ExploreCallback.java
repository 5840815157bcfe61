package app.deeplink;

import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.concurrent.Executors;

import app.dispatch3.DispatchRunnable2;

public final class ExploreCallback implements z20.d_2<ExploreResult> {

    public final PageDetailBaseActivity activity;

    public ExploreCallback(PageDetailBaseActivity gpa) {
        this.activity = gpa;
    }

    @Override
    public void d(z20.b_2<ExploreResult> call, z20.a0_2<ExploreResult> response) {
        if (response.a()) {
            ExploreResult exploreResult = response.b;
            // Only a non-empty match list is processed. Empty results, other responses and
            // failures are ignored.
            if (exploreResult != null && exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
                // Creates a new single-thread executor for every such response, so the processing
                // runs off the calling thread.
                Executors.newSingleThreadExecutor().execute(new DispatchRunnable2(16, this, exploreResult));
            }
        }
    }

    @Override
    public void f(z20.b_2<ExploreResult> call, Throwable error) {
        // N_O_O_P
    }
}
