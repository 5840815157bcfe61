/*
 * Orders wine styles by each id's position in the given map, putting unmapped ids first.
 */
package app.callbacks2

import com.soltator.databasemanager.vivinomodels.WineStyle

class WineStyleComparator2(private val order: Map<Long, Int>) : Comparator<WineStyle> {
    override fun compare(first: WineStyle, second: WineStyle): Int {
        return compareValues(order[first.id], order[second.id])
    }
}
