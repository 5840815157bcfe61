/*
 * Creates a SortAndFilterViewModel for ViewModelProvider from resources, an optional bundle, a
 * list name and a wine list type.
 */
package app.viewmodels

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.winelists.WineListType

class WineListViewModelFactory(
    private val resources: Resources,
    private val bundle: Bundle?,
    private val listName: String,
    private val wineListType: WineListType
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted, and a null bundle becomes an empty one.
        return SortAndFilterViewModel(resources, bundle ?: Bundle(), listName, wineListType) as T
    }

}
