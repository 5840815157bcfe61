/*
 * Loads the user's prefill and then the address format for countryCode with blocking execute()
 * calls. It attaches the prefill to the format and posts the outcome to viewModel.addressFormat.
 */
package checkout.location

import app.ui2.NetworkResult

internal class GetAddressFormatCoroutine(private val viewModel: AddressViewModel, private val countryCode: String) {

    fun run() {
        val userPrefillResult = runCatching {
            viewModel.api.getUserPrefill(countryCode).execute().body()
        }

        // A thrown prefill request or a response with no body gives null here, and the format
        // still loads without a prefill.
        val userPrefill = userPrefillResult.getOrNull()
        runCatching {
            val addressFormatResult = viewModel.api.getAddressFormat(countryCode).execute()
            val addressFormat = addressFormatResult.body()
            if (addressFormatResult.isSuccessful() && addressFormat != null) {
                addressFormat.prefill = userPrefill
                viewModel.addressFormat.postValue(NetworkResult.Success(addressFormat))
            } else {
                // The text of the server's error body becomes the Failure message.
                val errorMessage = addressFormatResult.errorBody()?.string()
                viewModel.addressFormat.postValue(NetworkResult.Failure(errorMessage, null))
            }
        }.onFailure { error ->
            viewModel.addressFormat.postValue(NetworkResult.Failure(error.message ?: null, null))
        }
    }

}
