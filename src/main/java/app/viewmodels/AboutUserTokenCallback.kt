/*
 * Handles the result of an asynchronous token request for the about screen. A successful response
 * hands the returned token to SyncUserAfterLogin on an IO coroutine in the view model's scope. An
 * error response or a transport failure is reported through zipResult as a PurchaseResult.Failure.
 */
package app.viewmodels

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.util.ErrorParser
import com.soltator.restmanager.jsonModels.OAuth
import com.soltator.viewModels.AboutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutUserTokenCallback(private val viewModel: AboutViewModel) : Callback<OAuth> {
    override fun onResponse(call: Call<OAuth>, response: Response<OAuth>) {
        if (response.isSuccessful) {
            val auth = response.body()
            // The sync makes blocking network and session calls, so it runs on Dispatchers.IO
            // rather than the callback thread; a null body is passed on as is.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                SyncUserAfterLogin(auth, viewModel).invoke()
            }
        } else {
            // Get the error from the backend
            val userErrorResponse = ErrorParser.parseError(response)
            // A failure is posted only when the parsed error carries a non-empty message;
            // otherwise nothing is posted for this response.
            if (userErrorResponse != null && userErrorResponse.getError() != null) {
                val message = userErrorResponse.getError().getMessage()
                if (message != null && message.isNotEmpty()) {
                    viewModel.zipResult.postValue(PurchaseResult.Failure(message))
                }
            }
        }
    }

    override fun onFailure(call: Call<OAuth>, t: Throwable) {
        Log.w(viewModel.tag,
                "Skipping!! request user token failed. " + t.localizedMessage)
        // A null message marks a transport failure that has no backend text.
        viewModel.zipResult.postValue(PurchaseResult.Failure(null))
    }
}
