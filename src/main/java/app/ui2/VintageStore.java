/*
 * Passes a backend vintage and its forceAtEndOfList flag unchanged to ResultParser.saveVintage.
 */
package app.ui2;

import com.soltator.restmanager.vivinomodels.VintageBackend;

/** Stores a backend vintage (see ResultParser.saveVintage). */
public final class VintageStore {
    private VintageStore() {
    }

    public static void saveVintage(VintageBackend vintage, boolean forceAtEndOfList) {
        ResultParser.saveVintage(vintage, forceAtEndOfList);
    }
}
