/*
 * Handles the result of a vintage request for the buying-options screen. A successful response is
 * saved through VintageUtils, read back from the local database by its id and shown. A failed call
 * shows null instead.
 */
package app.listeners2;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.ui2.VintageUtils;
import app.database.AppDatabase;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class BuyingOptionsVintageCallback implements Callback<VintageBackend> {
    public final BuyingOptionsActivity activity;

    public BuyingOptionsVintageCallback(BuyingOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable throwable) {
        this.activity.showVintage(null);
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        // An error response updates the screen with a null vintage, like a failed call.
        if(response.isSuccessful()) {
            VintageBackend data = response.body();
            VintageUtils.saveVintage(data, false);
            // The screen gets the row reloaded from the database after the save, not the backend
            // object itself, so it sees the stored form of the vintage.
            Vintage vintage = AppDatabase.vintageDao().load(data.getId());
            this.activity.showVintage(vintage);
        } else {
            this.activity.showVintage(null);
        }
    }
}
