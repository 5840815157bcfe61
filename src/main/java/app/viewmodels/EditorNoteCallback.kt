/*
 * Delivers the country manager response for the editor note screen to the view model's countries
 * LiveData. Only a successful response with a body is a success. Other responses post a Failure
 * with an empty message and a fresh Throwable, and transport failures pass the real throwable to
 * PicassoRequestHandler.postFailure.
 */
package app.viewmodels

import app.livedata.PicassoRequestHandler
import app.ui2.NetworkResult
import com.soltator.jsonModels.CountryManager
import com.soltator.viewModels.EditorNoteViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditorNoteCallback(private val viewModel: EditorNoteViewModel) :
    Callback<CountryManager> {

    override fun onResponse(call: Call<CountryManager>, response: Response<CountryManager>) {
        val countryManager = response.body()
        if (response.isSuccessful && countryManager != null) {
            viewModel.countries.postValue(NetworkResult.Success(countryManager))
        } else {
            viewModel.countries.postValue(NetworkResult.Failure("", Throwable()))
        }
    }

    override fun onFailure(call: Call<CountryManager>, t: Throwable) {
        PicassoRequestHandler.postFailure("", t, viewModel.countries)
    }
}
