/*
 * Orders WineStyle objects by the rank stored under their id in the given map; any other element
 * throws on the cast, and unranked ids sort before ranked ones.
 */
package app.callbacks2

import com.soltator.databasemanager.vivinomodels.WineStyle

import java.util.Comparator
import java.util.LinkedHashMap

/**
 * Compares two [com.soltator.databasemanager.vivinomodels.WineStyle] objects based on a pre-calculated rank map.
 */
class WineStyleComparator<T>(private val rankMap: LinkedHashMap<Long, Int>) : Comparator<T> {
    override fun compare(w1: T, w2: T): Int {
        val rank1 = rankMap[((w1 as WineStyle).id)]
        val rank2 = rankMap[((w2 as WineStyle).id)]
        return compareValues(rank1, rank2)
    }
}
