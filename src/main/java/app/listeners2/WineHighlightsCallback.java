package app.listeners2;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;

import java.util.List;

/**
 * Always reports to onWineHighlightsLoaded. A null list means an unsuccessful response or a failed
 * call.
 */
public final class WineHighlightsCallback implements z20.d_2<List<WineHighlightBackend>> {
    public final BuyingOptionsActivity activity;
    public final long vintageId;
    public final long wineId;

    public WineHighlightsCallback(BuyingOptionsActivity buyingOptionsActivity, long vintageId, long wineId) {
        this.activity = buyingOptionsActivity;
        this.vintageId = vintageId;
        this.wineId = wineId;
    }

    @Override
    public final void d(z20.b_2<List<WineHighlightBackend>> call, z20.a0_2<List<WineHighlightBackend>> response) {
        List res;
        // An unsuccessful response is passed on as null, the same as a failure.
        if (response.a()) {
            res = response.b;
        } else {
            res = null;
        }
        BuyingOptionsActivity.onWineHighlightsLoaded(this.activity, this.vintageId, this.wineId, res);
    }

    @Override
    public final void f(z20.b_2<List<WineHighlightBackend>> call, Throwable th) {
        BuyingOptionsActivity.onWineHighlightsLoaded(this.activity, this.vintageId, this.wineId, null);
    }
}
