/*
 * Turns the outcome of a content widget list request into a NetworkResult on the view model's
 * contentWidgetsLiveData. Only a successful response with a non-null body counts as a success. An
 * unsuccessful or empty response goes through PicassoRequestHandler.postFailure, and a transport
 * failure posts its throwable and message directly.
 */
package app.viewmodels

import app.livedata.PicassoRequestHandler
import app.ui2.NetworkResult
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.viewModels.VintageDetailsViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContentWidgetCallback(private val viewModel: VintageDetailsViewModel) :
    Callback<List<ContentWidget>> {

    override fun onResponse(call: Call<List<ContentWidget>>, response: Response<List<ContentWidget>>) {
        val widgets = response.body()
        if (response.isSuccessful && widgets != null) {
            viewModel.contentWidgetsLiveData.postValue(NetworkResult.Success(widgets))
        } else {
            PicassoRequestHandler.postFailure("Skipping! No response - Content widget",
                null, viewModel.contentWidgetsLiveData
            )
        }
    }

    override fun onFailure(call: Call<List<ContentWidget>>, t: Throwable) {
        viewModel.contentWidgetsLiveData.postValue(NetworkResult.Failure(t.message, t))
    }
}
