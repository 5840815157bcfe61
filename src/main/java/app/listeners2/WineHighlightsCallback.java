/*
 * Retrofit callback for a wine highlights request. It passes the result, together with the vintage
 * and wine ids it was built with, back to BuyingOptionsActivity.onWineHighlightsLoaded.
 */
package app.listeners2;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class WineHighlightsCallback implements Callback<List<WineHighlightBackend>> {
    public final BuyingOptionsActivity activity;
    public final long vintageId;
    public final long wineId;

    public WineHighlightsCallback(BuyingOptionsActivity buyingOptionsActivity, long vintageId, long wineId) {
        this.activity = buyingOptionsActivity;
        this.vintageId = vintageId;
        this.wineId = wineId;
    }

    @Override
    public final void onResponse(Call<List<WineHighlightBackend>> call, Response<List<WineHighlightBackend>> response) {
        List res;
        // An unsuccessful HTTP response and a network failure both report null, so the handler
        // gets the same value for either. A successful response may still carry a null body.
        if (response.isSuccessful()) {
            res = response.body();
        } else {
            res = null;
        }
        BuyingOptionsActivity.onWineHighlightsLoaded(this.activity, this.vintageId, this.wineId, res);
    }

    @Override
    public final void onFailure(Call<List<WineHighlightBackend>> call, Throwable th) {
        // The Throwable is neither logged nor passed on.
        BuyingOptionsActivity.onWineHighlightsLoaded(this.activity, this.vintageId, this.wineId, null);
    }
}
