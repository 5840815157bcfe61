/*
 * Orders grapes by each id's position in the given map, putting unmapped ids first.
 */
package app.callbacks2

import com.soltator.databasemanager.vivinomodels.Grape

class GrapeComparator2(private val order: Map<Long, Int>) : Comparator<Grape> {
    override fun compare(first: Grape, second: Grape): Int {
        return compareValues(order[first.id], order[second.id])
    }
}
