/*
 * Picks the best mixed case from a mixed cases response with CartHelper.findBestMixedCase and
 * posts it to mixedCaseLiveData. A missing best case, an HTTP error and a transport failure each
 * post a Failure with its own message.
 */
package app.viewmodels

import app.livedata.PicassoRequestHandler
import app.promo.CartHelper
import app.ui2.NetworkResult
import com.soltator.restmanager.jsonModels.MixedCases
import com.soltator.viewModels.VintageDetailsViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MixedCasesCallback(private val viewModel: VintageDetailsViewModel) :
    Callback<MixedCases> {

    override fun onResponse(call: Call<MixedCases>, response: Response<MixedCases>) {
        if (response.isSuccessful) {
            val mixedCase = CartHelper.findBestMixedCase(response.body())
            if (mixedCase != null) {
                viewModel.mixedCaseLiveData.postValue(NetworkResult.Success(mixedCase))
            } else {
                PicassoRequestHandler.postFailure("Best mixed case not available", null, viewModel.mixedCaseLiveData)
            }
        } else {
            // The HTTP status is embedded in the message, e.g. "Mixed cases request failed: 404".
            PicassoRequestHandler.postFailure("Mixed cases request failed: ${response.code()}", null, viewModel.mixedCaseLiveData)
        }
    }

    override fun onFailure(call: Call<MixedCases>, t: Throwable) {
        // Transport failures bypass PicassoRequestHandler and post the throwable and its message
        // directly.
        viewModel.mixedCaseLiveData.postValue(NetworkResult.Failure(t.message, t))
    }
}
