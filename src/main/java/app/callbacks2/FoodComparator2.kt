/*
 * Orders foods by each id's position in the given map, putting unmapped ids first.
 */
package app.callbacks2

import com.soltator.databasemanager.vivinomodels.Food

class FoodComparator2(private val order: Map<Long, Int>) : Comparator<Food> {
    override fun compare(first: Food, second: Food): Int {
        return compareValues(order[first.id], order[second.id])
    }
}
