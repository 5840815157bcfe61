package app.jobs;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import app.ui2.VintageHelper;
import retrofit2.Response;

/**
 * Refreshes one vintage, with its prices and reviews, from the server into the local database.
 * The vintage page runs it directly through execute().
 */
public final class VintageSyncJob extends ApiJob {

    private static final long serialVersionUID = 5207710935611384421L;

    public final long vintageId;

    public VintageSyncJob(Vintage vintage) {
        super("vintage_sync");
        this.vintageId = vintage.getId();
    }

    /** Runs the sync on the calling thread. */
    public final void execute() throws Throwable {
        onRun();
    }

    @Override
    public final void onRun() throws Throwable {
        Response<VintageBackend> response = api().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.basic,
                true, null, null, CoreApplication.instance.getWinePreferences().getString("pref_key_state", null)).execute();
        if (response.isSuccessful() && response.body() != null) {
            VintageHelper.saveVintageBackend(response.body(), false);
        }
    }
}
