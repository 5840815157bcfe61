package app.callbacks2

import com.soltator.databasemanager.vivinomodels.Region

import java.util.Comparator
import java.util.LinkedHashMap

/**
 * Compares two [com.soltator.databasemanager.vivinomodels.Region] objects based on a pre-calculated rank map.
 */
class RegionComparator<T>(private val rankMap: LinkedHashMap<Long, Int>) : Comparator<T> {
    /**
     * An id missing from rankMap gives null, which compareValues sorts first. Elements that are
     * not Region throw ClassCastException.
     */
    override fun compare(w1: T, w2: T): Int {
        val rank1 = rankMap[((w1 as Region).id)]
        val rank2 = rankMap[((w2 as Region).id)]
        return compareValues(rank1, rank2)
    }
}
