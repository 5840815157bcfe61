/*
 * Posts a top list response to TopListDetailsViewModel.topListLiveData. A successful body is
 * restored before posting. An unsuccessful or empty response goes through
 * PicassoRequestHandler.postFailure with no message, and a transport failure posts its throwable.
 */
package app.viewmodels

import app.livedata.PicassoRequestHandler
import app.ui2.NetworkResult
import com.soltator.restmanager.vivinomodels.TopListBackend
import com.soltator.viewModels.TopListDetailsViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TopListDetailsCallback(private val viewModel: TopListDetailsViewModel) :
    Callback<TopListBackend> {

    override fun onResponse(call: Call<TopListBackend>, response: Response<TopListBackend>) {
        val topListResponse = response.body()
        if (response.isSuccessful && topListResponse != null) {
            // restore runs before postValue, so observers receive the object after restore has
            // run.
            topListResponse.restore()
            viewModel.topListLiveData.postValue(NetworkResult.Success(topListResponse))
        } else {
            PicassoRequestHandler.postFailure(null, null, viewModel.topListLiveData)
        }
    }

    override fun onFailure(call: Call<TopListBackend>, t: Throwable) {
        viewModel.topListLiveData.postValue(NetworkResult.Failure(t.message, t))
    }

}
