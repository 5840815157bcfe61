package app.search;

import java.io.Serializable;
import java.util.ArrayList;

/** The styles, regions and grapes picked on the taste-profile search screen, handed back to its caller. */
public final class TasteProfileSearchData implements Serializable {
    public final ArrayList<Long> wineStyleIds;
    public final ArrayList<Long> regionIds;
    public final ArrayList<Long> grapeIds;

    public TasteProfileSearchData(ArrayList<Long> wineStyleIds, ArrayList<Long> regionIds, ArrayList<Long> grapeIds) {
        this.wineStyleIds = wineStyleIds;
        this.regionIds = regionIds;
        this.grapeIds = grapeIds;
    }
}
