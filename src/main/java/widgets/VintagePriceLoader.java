package widgets;

import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * Follows the separate price fetches of list vintages: the caller starts the fetch through the
 * price repository, then hands the vintage here so its row's listener can refresh it.
 */
public final class VintagePriceLoader {

    /** Told that a vintage's prices were asked for, so its row can show them when they arrive. */
    public interface Listener {
        void onPricesRequested(Vintage vintage);
    }

    // Price requests handed over so far.
    public static int requestCount;

    private VintagePriceLoader() {
    }

    public static void load(Vintage vintage, Listener listener) {
        requestCount++;
        if (listener != null) {
            listener.onPricesRequested(vintage);
        }
    }
}
