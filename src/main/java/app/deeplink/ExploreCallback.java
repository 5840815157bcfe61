/*
 * Handles an explore request for a PageDetailBaseActivity. A successful response with at least one
 * match is handed to DispatchRunnable2 with code 16 on a new single-thread executor. Unsuccessful
 * responses, null bodies, empty matches and transport failures do nothing.
 */
package app.deeplink;

import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch3.DispatchRunnable2;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ExploreCallback implements Callback<ExploreResult> {

    public final PageDetailBaseActivity activity;

    public ExploreCallback(PageDetailBaseActivity gpa) {
        this.activity = gpa;
    }

    @Override
    public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
        if (response.isSuccessful()) {
            ExploreResult exploreResult = response.body();
            if (exploreResult != null && exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
                // Each response gets its own executor. Calling shutdown right after execute lets
                // the queued task finish and then releases the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DispatchRunnable2(16, this, exploreResult));
                executor.shutdown();
            }
        }
    }

    @Override
    public void onFailure(Call<ExploreResult> call, Throwable error) {
        // N_O_O_P
    }
}
