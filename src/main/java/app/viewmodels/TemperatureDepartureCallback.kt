/*
 * Delivers the temperature-control departure response into temperatureDepartureLiveData as a
 * NetworkResult. A successful response with a body posts Success. Anything else goes through
 * PicassoRequestHandler.postFailure, and a transport failure posts Failure carrying the
 * throwable's message and the throwable.
 */
package app.viewmodels

import app.ui2.NetworkResult
import app.livedata.PicassoRequestHandler
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture
import com.soltator.viewModels.VintageDetailsViewModel
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

class TemperatureDepartureCallback(private val viewModel: VintageDetailsViewModel) : Callback<TemperatureControlDeparture> {
    override fun onResponse(call: Call<TemperatureControlDeparture>, response: Response<TemperatureControlDeparture>) {
        // A null body takes the same path as response.isSuccessful() being false.
        if (response.isSuccessful() && response.body() != null) {
            viewModel.temperatureDepartureLiveData.postValue(
                NetworkResult.Success(response.body())
            )
        } else {
            PicassoRequestHandler.postFailure("Skipping! No response - getTemperatureControlDeparture", null, viewModel.temperatureDepartureLiveData)
        }
    }

    override fun onFailure(call: Call<TemperatureControlDeparture>, t: Throwable) {
        // Unlike the empty-response path, the cause is kept here so observers can inspect it.
        viewModel.temperatureDepartureLiveData.postValue(NetworkResult.Failure(t.message,t))
    }
}
