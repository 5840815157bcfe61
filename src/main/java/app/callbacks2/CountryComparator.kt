/*
 * Orders Country objects by the rank stored under their code in the given map; any other element
 * throws on the cast, and unranked codes sort before ranked ones.
 */
package app.callbacks2

import com.soltator.databasemanager.vivinomodels.Country

import java.util.Comparator
import java.util.LinkedHashMap

/**
 * Compares two [com.soltator.databasemanager.vivinomodels.Country] objects based on a pre-calculated rank map.
 */
class CountryComparator<T>(private val rankMap: LinkedHashMap<String, Int>) : Comparator<T> {
    override fun compare(w1: T, w2: T): Int {
        val rank1 = rankMap[((w1 as Country).code)]
        val rank2 = rankMap[((w2 as Country).code)]
        return compareValues(rank1, rank2)
    }
}
