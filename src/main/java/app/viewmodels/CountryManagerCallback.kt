/*
 * Reports a country manager request to the view model's countryLiveData as a NetworkResult. A
 * success carries the parsed body, an HTTP error goes through PicassoRequestHandler.postFailure,
 * and a transport failure carries its throwable and message.
 */
package app.viewmodels

import app.livedata.PicassoRequestHandler
import app.ui2.NetworkResult
import com.soltator.jsonModels.CountryManager
import com.soltator.viewModels.VintageDetailsViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CountryManagerCallback(private val viewModel: VintageDetailsViewModel) :
    Callback<CountryManager> {

    override fun onResponse(call: Call<CountryManager>, response: Response<CountryManager>) {
        if (response.isSuccessful) {
            val countryManager = response.body()
            // The body is not null-checked, so a successful response without a body is still
            // posted as Success(null).
            viewModel.countryLiveData.postValue(NetworkResult.Success(countryManager))
        } else {
            PicassoRequestHandler.postFailure(
                "Skipping! No response from country manager", null, viewModel.countryLiveData
            )
        }
    }

    override fun onFailure(call: Call<CountryManager>, t: Throwable) {
        viewModel.countryLiveData.postValue(NetworkResult.Failure(t.message, t))
    }

}
