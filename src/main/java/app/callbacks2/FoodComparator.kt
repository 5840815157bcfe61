package app.callbacks2

import com.soltator.databasemanager.vivinomodels.Food

import java.util.Comparator
import java.util.LinkedHashMap

/**
 * Compares two [com.soltator.databasemanager.vivinomodels.Food] objects based on a pre-calculated rank map.
 */
class FoodComparator<T>(private val rankMap: LinkedHashMap<Long, Int>) : Comparator<T> {
    /**
     * An id missing from rankMap gives null, which compareValues sorts first. Elements that are
     * not Food throw ClassCastException.
     */
    override fun compare(w1: T, w2: T): Int {
        val rank1 = rankMap[((w1 as Food).id)]
        val rank2 = rankMap[((w2 as Food).id)]
        return compareValues(rank1, rank2)
    }
}
