/*
 * Orders regions by each id's position in the given map, putting unmapped ids first.
 */
package app.callbacks2

import com.soltator.databasemanager.vivinomodels.Region

class RegionComparator2(private val order: Map<Long, Int>) : Comparator<Region> {
    override fun compare(first: Region, second: Region): Int {
        return compareValues(order[first.id], order[second.id])
    }
}
