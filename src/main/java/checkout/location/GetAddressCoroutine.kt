package checkout.location

import app.session.UserSession
import app.ui2.NetworkResult
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
/**
 * Requests the autocomplete prefill for [placeId] and posts the result to [AddressFinderViewModel.prefillResult].
 */
class GetAddressCoroutine(
    private val placeId: String,
    private val sessionToken: String,
    private val viewModel: AddressFinderViewModel
) {

    /**
     * Exceptions thrown before or while calling enqueue are posted here with the throwable; later
     * outcomes arrive through onResponse or onFailure.
     */
    fun run() = runCatching {
        UserSession.getRestInterface().getAddressFormatAutocompletePrefill(placeId, sessionToken).enqueue(object : Callback<Map<String, String>> {
            override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {
                // When response.isSuccessful() is false, a Failure is posted with response.raw().message() as the message
                // and no throwable.
                if (response.isSuccessful()) viewModel.prefillResult.postValue(NetworkResult.Success(response.body()))
                else viewModel.prefillResult.postValue(NetworkResult.Failure(response.raw().message ?: null, null))
            }

            override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
                viewModel.prefillResult.postValue(NetworkResult.Failure(t.localizedMessage ?: null, t))
            }

        })
    }.onFailure { error ->
        viewModel.prefillResult.postValue(NetworkResult.Failure(error.localizedMessage ?: null, error))
    }
}
