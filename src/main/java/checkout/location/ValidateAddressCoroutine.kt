/*
 * Validates an address form against the API with a blocking call and posts the outcome to
 * viewModel.fieldErrors. Success(null) means the address passed, and Success with a list carries
 * the server's field errors.
 */
package checkout.location

import app.ui2.NetworkResult
import com.google.gson.Gson
import com.soltator.jsonModels.address.ValidateFieldErrorResponse

internal class ValidateAddressCoroutine(
    private val shipping: Boolean,
    private val viewModel: AddressViewModel,
    private val countryCode: String,
    private val data: Map<String, String>
) {
    /** Runs the validation; Java calls this, as run()'s Result return type mangles its name. */
    fun validate() {
        run()
    }

    fun run() = runCatching {
        // For example, shipping = false sends "billing".
        val typeString = if (shipping) "shipping" else "billing"

        val fieldErrorResponse = viewModel.api.validateAddress(countryCode, typeString, data).execute()

        if (fieldErrorResponse.isSuccessful()) {
            viewModel.fieldErrors.postValue(NetworkResult.Success(null))
        } else {
            val json = Gson().fromJson(fieldErrorResponse.errorBody()?.string(), ValidateFieldErrorResponse::class.java)
            // A null body, or one with a missing or empty error list, posts nothing. Malformed
            // JSON throws and ends in the Failure below.
            json?.error?.errors?.takeIf { it.isNotEmpty() }?.also { fieldErrors ->
                viewModel.fieldErrors.postValue(NetworkResult.Success(fieldErrors))
            }
        }
    }.onFailure { error ->
        viewModel.fieldErrors.postValue(NetworkResult.Failure(error.message ?: null, error))
    }
}
