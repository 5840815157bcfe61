/*
 * Whichever way the Retrofit call ends, the fetcher's loading view is hidden before the callback
 * hears the outcome, so the screen is never left behind a spinner.
 */
package app.vintagedetails;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.ui2.VintageHelper;
import app.vintagelist.VintageSource;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores a vintage that VintageSource.loadVintageDetails had to fetch, hides the fetcher's
 * loading view and tells the callback whether the vintage was loaded.
 */
public final class VintageDetailsCallback implements Callback<VintageBackend> {
    public final VintageFetcher fetcher;
    public final VintageSource.Callback callback;

    public VintageDetailsCallback(VintageFetcher fetcher, VintageSource.Callback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        AnimationUtils.hideView(fetcher.binding.loadingView);
        VintageBackend body = response.body();
        // A 2xx status alone is not enough: a successful response with an empty body is reported
        // as false and nothing is saved.
        if (response.isSuccessful() && body != null) {
            VintageHelper.saveVintageBackend(body, false);
            callback.onDone(true);
        } else {
            callback.onDone(false);
        }
    }

    /**
     * Retrofit calls this for network errors and responses it could not read, and both are
     * reported as not loaded.
     */
    @Override
    public void onFailure(Call<VintageBackend> call, Throwable t) {
        AnimationUtils.hideView(fetcher.binding.loadingView);
        callback.onDone(false);
    }
}
