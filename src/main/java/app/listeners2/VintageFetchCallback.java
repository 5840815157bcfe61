/*
 * Retrofit callback that closes the select-vintage screen by opening vintage details with the
 * GLOBAL_SEARCH source. A successful response opens the fetched vintage, saving it locally only
 * when no row with its id exists yet. An error status or a failed request opens the activity's
 * selectedVintage instead. Every path that goes on dismisses the progress dialog and finishes the
 * activity. Nothing happens once the activity is already finishing.
 */
package app.listeners2;

import android.app.ProgressDialog;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.ui2.BandSource;
import app.ui2.VintageDetailsIntentBuilder;
import app.ui2.VintageUtils;
import app.database.AppDatabase;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class VintageFetchCallback implements Callback<VintageBackend> {
    public VintageFetchCallback(final SelectVintageActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public final SelectVintageActivity activity;
    public final ProgressDialog progressDialog;

    @Override
    public final void onResponse(Call<VintageBackend> apiCall, Response<VintageBackend> response) {
        BandSource bandSource = BandSource.GLOBAL_SEARCH;
        // Returning here avoids starting a new screen from an activity that is already closing;
        // the dialog is left as it is.
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccessful()) {
            VintageBackend vintageBackend = response.body();
            // A successful response with no body opens nothing, but the dialog is still dismissed
            // and the activity finished.
            if (vintageBackend != null) {
                // Existing rows are not overwritten, so a vintage already stored keeps its local
                // data.
                if (AppDatabase.vintageDao().load(Long.valueOf(vintageBackend.getId())) == null) {
                    VintageUtils.saveVintage(vintageBackend, false);
                }
                VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(activity);
                vintageDetailsIntentBuilder.setVintageId(vintageBackend.getId());
                vintageDetailsIntentBuilder.fromScreen = bandSource;
                vintageDetailsIntentBuilder.start();
            }
            // Only this path checks isShowing before dismissing; the error paths call dismiss()
            // directly.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            activity.supportFinishAfterTransition();
            return;
        }
        SelectVintageActivity selectVintageActivity3 = activity;
        VintageDetailsIntentBuilder vintageDetailsIntentBuilder2 = new VintageDetailsIntentBuilder(selectVintageActivity3);
        // selectedVintage must be non-null here, or getId() throws.
        vintageDetailsIntentBuilder2.setVintageId(selectVintageActivity3.selectedVintage.getId());
        vintageDetailsIntentBuilder2.fromScreen = bandSource;
        vintageDetailsIntentBuilder2.start();
        progressDialog.dismiss();
        activity.supportFinishAfterTransition();
    }

    @Override
    public final void onFailure(Call<VintageBackend> apiCall, Throwable th2) {
        if (activity.isFinishing()) {
            return;
        }
        SelectVintageActivity selectVintageActivity2 = activity;
        VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(selectVintageActivity2);
        vintageDetailsIntentBuilder.setVintageId(selectVintageActivity2.selectedVintage.getId());
        vintageDetailsIntentBuilder.fromScreen = BandSource.GLOBAL_SEARCH;
        vintageDetailsIntentBuilder.start();
        progressDialog.dismiss();
        activity.supportFinishAfterTransition();
    }
}
