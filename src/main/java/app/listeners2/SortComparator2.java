/*
 * Comparator whose element types and ordering depend on `kind`, with sortKey cast to match. Kind 0
 * orders Volume objects by where their id strings sit in a Facet's ids list: both listed follow
 * list order, a listed one comes before an unlisted one, and two unlisted ones are equal. Any
 * other kind orders Activity objects by the index of their id in an ArrayList of Long. The
 * comparator is raw, so elements of another type throw ClassCastException.
 */
package app.listeners2;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.fragments.ActivitiesFragment;
import com.soltator.restmanager.vivinomodels.Facet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

public final class SortComparator2 implements Comparator {

    public final Serializable sortKey;
    public final int kind;

    public SortComparator2(Serializable keys, int kind) {
        this.kind = kind;
        this.sortKey = keys;

    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        switch(kind) {
            case 0:
                Volume left = (Volume) lhs;
                Volume right = (Volume) rhs;
                Facet sort = (Facet) sortKey;
                Random random = FilterSelectActivity.random;
                int compare;
                // Example: with ids ["7", "3"], volume 3 sorts before volume 7, and volume 9 sorts
                // after both.
                if(sort.ids.contains(left.getId().toString()) && sort.ids.contains(right.getId().toString())) {
                    compare = Integer.compare(sort.ids.indexOf(left.getId().toString()), sort.ids.indexOf(right.getId().toString()));
                } else if(!sort.ids.contains(left.getId().toString()) && !sort.ids.contains(right.getId().toString())) {
                    compare = 0;
                } else {
                    // Exactly one side is listed: -1 when it is the left one, 1 when it is the
                    // right one.
                    compare = -1;
                    if(!sort.ids.contains(left.getId().toString())) {
                        compare = 1;
                    }
                }

                return compare;
            default:
                Activity l = (Activity) lhs;
                Activity r = (Activity) rhs;
                ArrayList<Long> k = (ArrayList<Long>) sortKey;
                int initialValue = ActivitiesFragment.LoadActivitiesTask.INITIAL_VALUE;

                // indexOf gives -1 for ids not in the list, so such activities sort before every
                // listed one. Example: key [5, 2] puts an activity with id 8 first, then 5, then
                // 2.
                return Integer.compare(k.indexOf(l.getId()), k.indexOf(r.getId()));
        }
    }
}
