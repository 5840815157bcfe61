package checkout.location

import app.session.UserSession
import app.ui2.NetworkResult
import z20.a0_2
import z20.b_2
import z20.d_2

/**
 * Requests the autocomplete prefill for [placeId] and posts the result to [AddressFinderViewModel.prefillResult].
 */
class GetAddressCoroutine(
    private val placeId: String,
    private val sessionToken: String,
    private val viewModel: AddressFinderViewModel
) {

    /**
     * Exceptions thrown before or while calling w0 are posted here with the throwable; later
     * outcomes arrive through d or f.
     */
    fun run() = runCatching {
        UserSession.getInstance().restInterface.getAddressFormatAutocompletePrefill(placeId, sessionToken).w0(object : d_2<Map<String, String>> {
            override fun d(call: b_2<Map<String, String>>, response: a0_2<Map<String, String>>) {
                // When response.a() is false, a Failure is posted with response.a.c as the message
                // and no throwable.
                if (response.a()) viewModel.prefillResult.postValue(NetworkResult.Success(response.b))
                else viewModel.prefillResult.postValue(NetworkResult.Failure(response.a.c ?: null, null))
            }

            override fun f(call: b_2<Map<String, String>>, t: Throwable) {
                viewModel.prefillResult.postValue(NetworkResult.Failure(t.localizedMessage ?: null, t))
            }

        })
    }.onFailure { error ->
        viewModel.prefillResult.postValue(NetworkResult.Failure(error.localizedMessage ?: null, error))
    }
}
