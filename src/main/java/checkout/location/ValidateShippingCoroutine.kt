/*
 * Decides whether a geocoded Address lies where the retailer ships and posts the verdict to
 * viewModel.countrySupportResult. The request runs asynchronously. onResponse walks the allowed
 * country entries and, for a country match, also checks the address's admin area against the
 * allowed states. Other HTTP results become ServerError, and transport failures or exceptions
 * while enqueueing become Failure.
 */
package checkout.location

import android.location.Address
import android.support.v4.media.e_2
import android.text.TextUtils
import app.util.ErrorParser
import app.session.UserSession
import app.ui2.NetworkResult
import com.soltator.jsonModels.address.FieldListEntry
import com.soltator.jsonModels.address.ValidShippingLocations
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
import java.util.Locale

class ValidateShippingCoroutine(
    private val retailerId: Long,
    private val pricingId: String,
    private val viewModel: AddressFinderViewModel,
    private val address: Address
) {

    /** run() for Java callers, which cannot call a function that returns a Result. */
    fun start() {
        run()
    }

    fun run() = runCatching {
        UserSession.getRestInterface().getValidShippingLocations(retailerId, pricingId).enqueue(object : Callback<ValidShippingLocations> {
            override fun onResponse(call: Call<ValidShippingLocations>, response: Response<ValidShippingLocations>) {
                val validShippingLocations = response.body()
                if (response.isSuccessful() && validShippingLocations != null) {
                    // Each country entry is a map whose keys are matched against the address's
                    // country code, lowercased with the default locale.
                    validShippingLocations.country?.entries?.forEach { countryEntry ->
                        if (countryEntry?.containsKey(address.countryCode.lowercase(Locale.getDefault())) == true) {
                            val state: FieldListEntry = validShippingLocations.state
                            // An empty admin area or an empty state list leaves the decision to the country alone
                            if (!address.adminArea.isNullOrEmpty() && state.entries?.isEmpty() != true) {
                                val adminArea = address.adminArea
                                val isAdminRegionCorrect = state.entries?.any {
                                    // Values are compared ignoring case, so adminArea "California"
                                    // matches a state entry whose value is "california". Blank
                                    // values never match.
                                    it.any { entry -> !TextUtils.isEmpty(entry.value) && adminArea != null && adminArea.equals(entry.value, true) }
                                } ?: false
                                // This moves on to the next country entry rather than rejecting
                                // the address outright.
                                if (!isAdminRegionCorrect) return@forEach
                            }
                            viewModel.countrySupportResult.postValue(NetworkResult.Success(Pair(AddressFinderViewModel.CountrySupport.COUNTRY_SUPPORTED, null)))
                            // Because forEach is inline, this returns from onResponse itself. The
                            // first passing entry wins, and the NOT_SUPPORTED post below is
                            // skipped.
                            return
                        }
                    }
                    viewModel.countrySupportResult.postValue(NetworkResult.Success(Pair(AddressFinderViewModel.CountrySupport.COUNTRY_NOT_SUPPORTED, null)))
                } else {
                    // Also reached when the body is null even though response.isSuccessful() is true.
                    viewModel.countrySupportResult.postValue(NetworkResult.ServerError(response.raw().code, ErrorParser.parseErrorResponse(response)?.error?.message))
                }
            }

            override fun onFailure(call: Call<ValidShippingLocations>, t: Throwable) {
                e_2.o("\u203C\uFE0F Failed validating shipping location ", t.localizedMessage, viewModel.tag)
                viewModel.countrySupportResult.postValue(NetworkResult.Failure(t.localizedMessage ?: null, t))
            }
        })
    }.onFailure { error ->
        e_2.o("\uD83D\uDE33\uFE0F Skipping! validateShippingLocation() due to Exception ", error.localizedMessage, viewModel.tag)
        // Unlike onFailure, this Failure carries no throwable.
        viewModel.countrySupportResult.postValue(NetworkResult.Failure(error.localizedMessage ?: null, null))
    }
}
