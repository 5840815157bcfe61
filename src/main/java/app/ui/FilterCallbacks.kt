/*
 * Gives filter screens one contract for reading the current search and its facet selections and
 * for changing them. Reads cover facets by type, name, selection state and removal, plus slider
 * values. Writes add or remove facets, clear all filters and request a refresh. The interface
 * itself holds no state and fixes no call order.
 */
package app.ui

import com.soltator.activities.FilterSelectActivity
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch
import com.soltator.fragments.FilterTypeFragment
import com.soltator.restmanager.vivinomodels.Facet
import app.filters.FilterType as FacetType

import java.util.ArrayList

/**
 * Provides access to search and filter state.
 */
interface FilterCallbacks {
    val search: WineExplorerSearch
    val selectedKeys: Array<String>
    val filterCount: Int

    fun getFacetsForType(type: FacetType, facet: Facet): ArrayList<Facet>
    fun findFacet(type: FacetType, local: Boolean): Facet?
    fun getSelectedFacets(type: FacetType): ArrayList<Facet>
    fun getFacetsByName(type: FacetType, name: String): ArrayList<Facet>
    fun getRemovedFacets(type: FacetType): ArrayList<Facet>
    fun getSliderValue(sliderType: FilterSelectActivity.SliderType): Float?

    fun addFacet(type: FacetType, facet: Facet)
    fun removeFilter(type: FacetType)
    fun clearFilters()
    fun refresh()

    fun hasActiveFilters(): Boolean
    fun hasPendingChanges(): Boolean
    fun isSearchEnabled(): Boolean
    fun shouldShowFilterType(fragment: FilterTypeFragment): Boolean
}
