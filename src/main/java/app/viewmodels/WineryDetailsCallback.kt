/*
 * Retrofit callback that turns a winery response into a result on wineryDataLiveData: a successful
 * response with a body is saved, reloaded from the database by its id and posted as Success with
 * the id and seo name, while anything else posts an error.
 */
package app.viewmodels

import app.ui2.NetworkResult
import app.util.NetworkUtils
import results.ResultErrors
import com.soltator.restmanager.vivinomodels.WineryBackend
import com.soltator.viewModels.WineryDetailsViewModel
import app.database.AppDatabase
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WineryDetailsCallback(private val viewModel: WineryDetailsViewModel) : Callback<WineryBackend> {
    override fun onResponse(call: Call<WineryBackend>, response: Response<WineryBackend>) {
        val winerybackEnd = response.body()
        if (response.isSuccessful && winerybackEnd != null) {
            NetworkUtils.saveWinery(winerybackEnd)
            val id = winerybackEnd.getId()
            val winerySeoName = winerybackEnd.getSeo_name()
            // The posted entity is the row read back after saving, not the response object itself.
            val winerybackEnd2 = AppDatabase.wineryDao().load(id)
            viewModel.wineryDataLiveData.postValue(NetworkResult.Success(WineryDetailsViewModel.WineryData(id, winerySeoName, winerybackEnd2)))
            return
        }
        ResultErrors.postError(null, null, viewModel.wineryDataLiveData)
    }

    override fun onFailure(call: Call<WineryBackend>, t: Throwable) {
        // Network failures pass the throwable along, whereas HTTP errors and empty bodies above
        // pass none.
        ResultErrors.postError(null, t, viewModel.wineryDataLiveData)
    }
}
