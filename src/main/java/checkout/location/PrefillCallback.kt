/*
 * Retrofit callback that posts a Prefill response into orderSummaryViewModel.prefill.
 */
package checkout.location

import app.ui2.NetworkResult
import app.livedata.PicassoRequestHandler
import com.soltator.checkout.viewmodels.OrderSummaryViewModel
import com.soltator.jsonModels.address.Prefill
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
internal class PrefillCallback(private val orderSummaryViewModel: OrderSummaryViewModel) : Callback<Prefill> {

    override fun onResponse(call: Call<Prefill>, response: Response<Prefill>) {
        // A successful response with no body still posts Success(null). A non-successful response
        // goes to postFailure with neither a message nor a status code, the same call the
        // transport failure makes, so observers cannot tell the two apart.
        if (response.isSuccessful()) orderSummaryViewModel.prefill.postValue(NetworkResult.Success(response.body()))
        else PicassoRequestHandler.postFailure(null, null, orderSummaryViewModel.prefill)
    }

    /**
     * prefill receives a failure here, so observers learn the request failed.
     */
    override fun onFailure(call: Call<Prefill>, t: Throwable) {
        // Failures are posted to prefill
        PicassoRequestHandler.postFailure(null, null, orderSummaryViewModel.prefill)
    }
}
