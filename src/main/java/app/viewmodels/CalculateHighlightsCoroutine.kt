/*
 * Builds highlight items from a vintage and its style median price, then posts them as a success
 * to the view model's similarWinesLiveData.
 */
package app.viewmodels

import android.content.res.Resources
import app.ui2.HighlightsBuilder
import app.ui2.NetworkResult
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend
import com.soltator.viewModels.VintageDetailsViewModel

internal class CalculateHighlightsCoroutine(
    private val resources: Resources,
    private val vintage: Vintage,
    private val backend: StyleMedianPriceBackend,
    private val viewModel: VintageDetailsViewModel
) {

    fun run() {
        val highlightItems = HighlightsBuilder.build(resources, vintage, backend)
        // postValue lets run execute off the main thread, as StyleMedianPriceCallback does on
        // Dispatchers.IO.
        viewModel.similarWinesLiveData.postValue(NetworkResult.Success(highlightItems))
    }
}
