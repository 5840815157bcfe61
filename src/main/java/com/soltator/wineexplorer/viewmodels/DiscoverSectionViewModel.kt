/*
 * Turns a map of discover sections keyed by country code into rows for the UI, and loads merchants
 * by id. loadSections runs on Dispatchers.IO: selectCountrySections picks the user's country entry
 * or the "default" entry, only Section items are kept, DiscoverSectionUiParser lays them out for
 * the given orientation, and the rows are posted to sections as a Success. The view model also
 * acts as the ResultTransformer and MerchantSource. apply hands its input to a new
 * DiscoverSectionAssetLoader on the IO dispatcher, and fetchMerchants goes through apply.
 */
package com.soltator.wineexplorer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks2.DiscoverSectionUiParser
import app.callbacks2.MerchantSource
import app.callbacks2.ResultTransformer
import com.soltator.jsonModels.DiscoverSection
import com.soltator.jsonModels.Section
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.wineexplorer.fragments.WineExplorerFragment
import app.ui2.NetworkResult
import discover.DiscoverHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session.UserSession
import java.util.ArrayList

class DiscoverSectionViewModel(val api: SoltatorGoRestInterface) : ViewModel(),
    ResultTransformer, MerchantSource {

    /**
     * Written with postValue from a background coroutine, so observers get the latest value on the
     * main thread. The shown code only ever posts a Success.
     */
    val sections: MutableLiveData<NetworkResult<List<Pair<Int, DiscoverHolder.DiscoverItem>>>?> =
        MutableLiveData()


    /**
     * Each call builds a fresh DiscoverSectionAssetLoader around the same api, and a null result
     * from loadSections is passed back unchanged.
     */
    override suspend fun apply(input: ArrayList<Any>): Pair<ApiError, List<*>>? {
        return withContext(Dispatchers.IO) {
            (DiscoverSectionAssetLoader(api)).loadSections(input)
        }
    }

    // The merchants of the given ids; none when the load fails
    override suspend fun fetchMerchants(merchantIds: ArrayList<Long>): List<MerchantBackend> {
        // The ids are copied into an ArrayList<Any> to fit apply's input type. The ApiError half
        // of the pair is ignored.
        val result = apply(ArrayList<Any>(merchantIds)) ?: return emptyList()
        // Any item in the list that is not a MerchantBackend is dropped silently.
        return result.second.filterIsInstance<MerchantBackend>()
    }

    // The rows of the user's country's sections, as the parser lays them out, go to sections
    fun loadSections(allSections: Map<String, DiscoverSection?>, orientation: WineExplorerFragment.Orientation) {
        viewModelScope.launch(Dispatchers.IO) {
            // selectCountrySections returns List<*>, so entries of any other type are filtered out
            // here.
            val selected = selectCountrySections(allSections).filterIsInstance<Section>()
            sections.postValue(NetworkResult.Success(DiscoverSectionUiParser(this@DiscoverSectionViewModel).transformToUiState(selected, orientation)))
        }
    }

    // Picks the sections for the user's country, falling back to the "default" entry.
    fun selectCountrySections(allSections: Map<String, DiscoverSection?>): List<*> {
        // The country key wins whenever it is present. If the map holds the user's code mapped to
        // null or to an empty list, the result is empty even when "default" has sections.
        val country3 = UserSession.getCountry3()
        return when {
            allSections.containsKey(country3) -> {
                val selectedCountrySections = allSections.getOrDefault(country3, null)
                if (selectedCountrySections == null || selectedCountrySections.getSections().size == 0) {
                    ArrayList<Any>()
                } else {
                    selectedCountrySections.getSections()
                }
            }
            // This branch is reached only when the user's code is not a key at all.
            allSections.containsKey(
                "default"
            ) -> {
                val selectedCountrySections = allSections.getOrDefault("default", null)
                if (selectedCountrySections == null || selectedCountrySections.getSections().size == 0) {
                    ArrayList<Any>()
                } else {
                    selectedCountrySections.getSections()
                }
            }
            else -> {
                // With neither key present, loadSections still posts a Success built from an empty
                // list.
                ArrayList<Any>()
            }
        }
    }
}
