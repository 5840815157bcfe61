/*
 * A comparator whose kind picks one of two orders. Kind 0 ranks regions by where their ids appear
 * in a facet's id list, and every other kind sorts grapes by name with a supplied Collator. The
 * source object must match the kind: a Facet for 0, a Collator otherwise.
 */
package app.listeners2;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.activities.SelectGrapesActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.restmanager.vivinomodels.Facet;

import selection.SelectionState;

import java.text.Collator;
import java.util.Comparator;
import java.util.Random;

public final class RegionGrapeComparator implements Comparator {
    public final int kind;
    public final Object source;

    public RegionGrapeComparator(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i;
        switch (this.kind) {
            case 0:
                // Regions listed in the facet come first, in facet order
                Facet facet = (Facet) this.source;
                Region region = (Region) obj;
                Region region2 = (Region) obj2;
                Random random = FilterSelectActivity.random;
                // Ids are compared as strings because facet.ids holds strings. When only one
                // region is listed, it sorts first (-1 if the left one is listed, 1 otherwise).
                // Two unlisted regions compare equal, so a stable sort keeps their incoming order.
                if (!facet.ids.contains(region.getId().toString()) || !facet.ids.contains(region2.getId().toString())) {
                    if (!facet.ids.contains(region.getId().toString()) && !facet.ids.contains(region2.getId().toString())) {
                        i = 0;
                    } else {
                        i = !facet.ids.contains(region.getId().toString()) ? 1 : -1;
                    }
                    return i;
                }
                // When both are listed, for example ids ["7","3"], region 7 has index 0 and region
                // 3 has index 1, so 7 sorts before 3.
                return Integer.compare(facet.ids.indexOf(region.getId().toString()), facet.ids.indexOf(region2.getId().toString()));
            default:
                Collator collator = (Collator) this.source;
                Grape grape = (Grape) obj;
                Grape grape2 = (Grape) obj2;
                SelectionState selectionState = SelectGrapesActivity.selectionState;
                // The Collator orders names by its locale rules rather than by raw character
                // codes.
                return collator.compare(grape.getName(), grape2.getName());
        }
    }
}
