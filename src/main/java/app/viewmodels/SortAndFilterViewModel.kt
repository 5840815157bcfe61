/*
 * Holds the sort and filter selection for a wine list and derives two observable values from it:
 * the sort order and the items shown as suggestions. Assigning the selection recomputes both, and
 * when no filter values are chosen the items fall back to clones of default suggestions, which
 * init loads in a coroutine from the list's data.
 */
package app.viewmodels

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui2.WineListNames
import com.google.android.play.core.appupdate.getSortAndFilterDAO
import app.filters.FilterType
import kotlinx.coroutines.launch
import wines.CategoryType
import app.sorting.WineSortOrder as SortType
import app.winelists.WineListType
import sortfilter.SortAndFilterItem

class SortAndFilterViewModel(resources: Resources, extras: Bundle, listName: String, type: WineListType) : ViewModel() {
  val sortTypeData = MutableLiveData<SortType>()

  /**
   * Only assignment runs this setter; the initial empty map goes straight to the backing field.
   * Example: {SORT:["2"], GRAPE:["10","12"]} posts sort ordinal 2 and two selected GRAPE items.
   */
  var sortAndFilterSelection: HashMap<FilterType, ArrayList<String>?> = HashMap()
    set(value) {
      field = value

      sortTypeData.value = resolveSortType()

      // Each filter key becomes a category; SORT and other unlisted keys map to NONE and are
      // dropped together with empty lists, and each remaining value becomes one selected item.
      val newItems = sortAndFilterSelection.entries
        .map { entry: Map.Entry<FilterType, ArrayList<String>?>? ->
          Pair<CategoryType, List<String>?>(
            when (entry!!.key) {
              FilterType.STYLE -> CategoryType.CATEGORYTYPE_WINES_STYLE
              FilterType.GRAPE -> CategoryType.CATEGORYTYPE_GRAPE
              FilterType.PLACE -> CategoryType.CATEGORYTYPE_PLACE
              FilterType.FOOD -> CategoryType.CATEGORYTYPE_FOOD
              FilterType.TYPE -> CategoryType.CATEGORYTYPE_WINES_TYPE
              FilterType.COUNTRY -> CategoryType.CATEGORYTYPE_COUNTRY
              FilterType.REGION -> CategoryType.CATEGORYTYPE_REGION
              else -> CategoryType.NONE
            }, entry.value)
        }
        .filter { p: Pair<CategoryType, List<String>?> -> (p.first != CategoryType.NONE && !p.second.isNullOrEmpty()) }
        .fold(ArrayList(), fun (acc: ArrayList<SortAndFilterItem>, p: Pair<CategoryType, List<String>?>): ArrayList<SortAndFilterItem> {
          acc.addAll(p.second!!.map { v: String? -> SortAndFilterItem(p.first, v, true) })
          return acc
        })

      suggestionsData.value = if (newItems.isEmpty()) copySuggestions() else newItems
    }

  val suggestionsData = MutableLiveData<List<SortAndFilterItem>>()

  var suggestions: MutableList<SortAndFilterItem> = ArrayList()

  var blendedAllowed = true

  var showBlended = true

  init {
    val f = if (extras.containsKey("sort_and_filter_selection")) {
      extras.getSerializable("sort_and_filter_selection") as? HashMap<FilterType, ArrayList<String>?>
    } else {
      null
    }
    // some initial sort type..
    val s = f
      ?: hashMapOf(
      Pair<FilterType, ArrayList<String>?>(FilterType.SORT, arrayListOf(
        WineListNames.defaultSortOrdinal(listName).toString())))

    // Runs the setter, but suggestions is still empty at this point, so suggestionsData starts as
    // an empty list unless the selection holds filter values.
    sortAndFilterSelection = s

    // HIDE_BLENDED set to true both hides blended wines and disallows them; when the key is
    // absent, both flags stay true.
    if (extras.containsKey("HIDE_BLENDED")) {
      showBlended = !extras.getBoolean("HIDE_BLENDED")
      if (!showBlended) {
        blendedAllowed = false
      }
    }

    viewModelScope.launch {
      // Set default suggestions (top three of each: types, conutries, grapes)
      val styles: List<SortAndFilterItem> = getSortAndFilterDAO(type, resources).winesByType
        .map { SortAndFilterItem(CategoryType.CATEGORYTYPE_WINES_TYPE, it.name, false) }
        .take(3)
      suggestions.addAll(styles)

      val countries: List<SortAndFilterItem> = getSortAndFilterDAO(type, resources).winesByCountry
        .map { SortAndFilterItem(CategoryType.CATEGORYTYPE_COUNTRY, it.country, false) }
        .take(3)
      suggestions.addAll(countries)

      val grapes: List<SortAndFilterItem> = getSortAndFilterDAO(type, resources).winesByGrapes
        .map { SortAndFilterItem(CategoryType.CATEGORYTYPE_GRAPE, it.id.toString(), false) }
        .take(3)
      suggestions.addAll(grapes)
      // Up to nine items are gathered but only the first six are kept, so grapes appear only when
      // types or countries returned fewer than three.
      suggestions = suggestions.take(6).toMutableList()

      // Leaves items derived from a chosen filter in place; only an unset or empty list receives
      // the defaults.
      if (suggestionsData.value.isNullOrEmpty()) {
        suggestionsData.setValue(copySuggestions())
      }
    }
  }

  /**
   * Clones each default so the posted list does not share item objects with suggestions.
   */
  fun copySuggestions(): List<SortAndFilterItem> {
    return suggestions.map { input: SortAndFilterItem? -> input!!.clone() as SortAndFilterItem }.toMutableList()
  }

  fun currentSuggestions(): List<SortAndFilterItem> {
    return if (suggestionsData.value == null) copySuggestions() else suggestionsData.value!!
  }

  fun resolveSortType(): SortType {
    val s = sortAndFilterSelection
      .entries
      .filter { e -> (e.key == FilterType.SORT) }
      .firstNotNullOfOrNull { e -> e.value?.getOrNull(0) }
    // The first value of the SORT entry is parsed as an enum ordinal; with no such value,
    // LATEST_WINES is used.
    return SortType.values()[s?.toInt() ?: SortType.LATEST_WINES.ordinal]
  }
}
