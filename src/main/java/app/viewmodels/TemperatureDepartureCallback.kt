package app.viewmodels

import app.ui2.NetworkResult
import app.util.PicassoRequestHandler
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture
import com.soltator.viewModels.VintageDetailsViewModel

class TemperatureDepartureCallback(private val viewModel: VintageDetailsViewModel) : z20.d_2<TemperatureControlDeparture> {
    override fun d(call: z20.b_2<TemperatureControlDeparture>, response: z20.a0_2<TemperatureControlDeparture>) {
        // A null body takes the same path as response.a() being false.
        if (response.a() && response.b != null) {
            viewModel.temperatureDepartureLiveData.postValue(
                NetworkResult.Success(response.b)
            )
        } else {
            // The failure is reported through postFailure with a fixed message and no throwable.
            PicassoRequestHandler.postFailure("Skipping! No response - getTemperatureControlDeparture", null, viewModel.temperatureDepartureLiveData)
        }
    }

    /**
     * Here the throwable and its message are posted directly, without going through postFailure.
     */
    override fun f(call: z20.b_2<TemperatureControlDeparture>, t: Throwable) {
        viewModel.temperatureDepartureLiveData.postValue(NetworkResult.Failure(t.message,t))
    }
}
