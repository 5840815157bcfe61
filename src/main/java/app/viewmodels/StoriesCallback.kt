/*
 * Reports a stories request to StoriesViewModel.storiesLiveData using ui.keyboard's Result type
 * rather than NetworkResult.
 */
package app.viewmodels

import android.util.Log
import com.soltator.jsonModels.StoryBackend as Story
import com.soltator.viewModels.StoriesViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.keyboard.Result

class StoriesCallback(private val viewModel: StoriesViewModel) : Callback<List<Story>> {

    override fun onResponse(call: Call<List<Story>>, response: Response<List<Story>>) {
        if (response.isSuccessful) {
            val stories = response.body()
            if (stories != null) {
                // A successful response with no body posts nothing.
                viewModel.storiesLiveData.postValue(Result.Success(stories))
            }
        } else {
            // HTTP errors carry the response message and no throwable, while transport failures
            // below are logged and carry only the throwable.
            viewModel.storiesLiveData.postValue(Result.Failure(response.message(), null))
        }
    }

    override fun onFailure(call: Call<List<Story>>, t: Throwable) {
        Log.e(viewModel.TAG, "onFailure(): " + t.message)
        viewModel.storiesLiveData.postValue(Result.Failure(null, t))
    }
}
