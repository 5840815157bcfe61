/*
 * Orders countries by each code's position in the given map, putting codes missing from the map
 * first.
 */
package app.callbacks2

import com.soltator.databasemanager.vivinomodels.Country

class CountryComparator2(private val order: Map<String, Int>) : Comparator<Country> {
    override fun compare(first: Country, second: Country): Int {
        return compareValues(order[first.code], order[second.code])
    }
}
