package app.pricing;

import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.workers.LoadPriceRangeWorker;

/** The market's price range as last loaded by LoadPriceRangeWorker. */
public final class PriceRangeProvider {
    private PriceRangeProvider() {
    }

    /**
     * The saved range (the previous one while a reload runs), or null. With loadIfMissing a load is
     * started when none is saved yet.
     */
    public static PriceRange getPriceRange(boolean loadIfMissing) {
        PriceRange range = LoadPriceRangeWorker.getSavedPriceRange();
        if (range == null && loadIfMissing) {
            LoadPriceRangeWorker.schedule(false);
        }
        return range;
    }
}
