/*
 * Posts the style median price for a vintage to VintageDetailsViewModel. When that median is at
 * least 130% of the vintage's price, it launches a background highlights calculation whose items
 * end up in similarWinesLiveData. Errors post a Failure to styleMedianPriceLiveData and skip the
 * highlights.
 */
package app.viewmodels

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import app.ui2.ExploreMapper
import app.ui2.NetworkResult
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend
import com.soltator.viewModels.VintageDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StyleMedianPriceCallback(
    private val viewModel: VintageDetailsViewModel,
    private val vintage: Vintage,
    private val resources: Resources
) : Callback<StyleMedianPriceBackend> {

    override fun onResponse(call: Call<StyleMedianPriceBackend>, response: Response<StyleMedianPriceBackend>) {
        val styleMedianPrice = response.body()
        if (response.isSuccessful && styleMedianPrice != null) {
            viewModel.styleMedianPriceLiveData.postValue(NetworkResult.Success(styleMedianPrice))

            //Highlights
            val price = ExploreMapper.getPrice(vintage.priceAvailability)
            // Price raised by 30%: a price of 20 gives 26, so a median of 26 or more triggers
            // highlights.
            val marketPrice = price * 130 / 100
            if (styleMedianPrice.median >= marketPrice) {
                // Launched in viewModelScope on Dispatchers.IO, so the work is cancelled when the
                // view model is cleared and stays off the main thread.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    CalculateHighlightsCoroutine(resources, vintage, styleMedianPrice, viewModel).run()
                }
            }
        } else {
            viewModel.styleMedianPriceLiveData.postValue(NetworkResult.Failure(response.message(), null))
        }
    }

    override fun onFailure(call: Call<StyleMedianPriceBackend>, t: Throwable) {
        viewModel.styleMedianPriceLiveData.postValue(NetworkResult.Failure(t.message, t))
    }

}
