package app.ui2;

import com.soltator.restmanager.vivinomodels.VintageBackend;

/** Stores a backend vintage with its wine, winery and image (see ResultParser.saveVintage). */
public final class VintageHelper {
    private VintageHelper() {
    }

    public static void saveVintageBackend(VintageBackend vintage, boolean forceAtEndOfList) {
        ResultParser.saveVintage(vintage, forceAtEndOfList);
    }
}
