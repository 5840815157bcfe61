/*
 * Requests a vintage's details asynchronously and reports them to VintageDetailsViewModel. A
 * non-null body is saved locally, buyableLiveData is set true and vintageBackendLiveData receives
 * the body, while any error posts null there.
 */
package app.viewmodels

import app.ui2.VintageHelper
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.retrofit.TopListInclude
import com.soltator.viewModels.VintageDetailsViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class GetVintageDetailsCoroutine(private val viewModel: VintageDetailsViewModel, private val vintageId: Long) {

    fun run() {
        // enqueue returns at once. The last argument comes from the "pref_key_state" preference
        // and is null when that key is unset.
        viewModel.api
            .getVintageDetails(
                vintageId.toString(), true, TopListInclude.basic, false, null, null,
                viewModel.sharedPreferences.getString("pref_key_state", null)
            )
            .enqueue(VintageDetailsCallback(viewModel))
    }

    class VintageDetailsCallback(private val viewModel: VintageDetailsViewModel) :
        Callback<VintageBackend> {

        override fun onResponse(call: Call<VintageBackend>, response: Response<VintageBackend>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    VintageHelper.saveVintageBackend(body, false)
                }
                // Posted on every successful response, even when the body is null.
                viewModel.buyableLiveData.postValue(true)
                viewModel.vintageBackendLiveData.postValue(response.body())
            } else {
                // Observers of vintageBackendLiveData must treat null as the failure signal, since
                // both HTTP errors and transport failures post it.
                viewModel.vintageBackendLiveData.postValue(null)
            }
        }

        override fun onFailure(call: Call<VintageBackend>, t: Throwable) {
            viewModel.vintageBackendLiveData.postValue(null)
        }
    }
}
