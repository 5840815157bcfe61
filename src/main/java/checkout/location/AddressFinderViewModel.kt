/*
 * Collects the LiveData of the address finder: the prefill map, the country support verdict, and
 * the raw and mapped address suggestions. In the shown code, GetAddressCoroutine fills
 * prefillResult, ValidateShippingCoroutine fills countrySupportResult and AddressSearchListener
 * fills addressSuggestions.
 */
package checkout.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import app.ui2.NetworkResult
import com.soltator.jsonModels.AddressWSPayload

class AddressFinderViewModel : ViewModel() {

    enum class CountrySupport { COUNTRY_NOT_SUPPORTED, COUNTRY_SUPPORTED }

    val tag: String = AddressFinderViewModel::class.java.simpleName

    val prefillResult = MutableLiveData<NetworkResult<Map<String, String>>>()

    /**
     * The second element of the pair is null in every result that ValidateShippingCoroutine posts.
     */
    @JvmField val countrySupportResult = MutableLiveData<NetworkResult<Pair<CountrySupport, String?>>>()

    val addressSuggestions = MutableLiveData<NetworkResult<List<AddressWSPayload>>>()

    // The suggestions as a plain list, as the screen shows them; a failed lookup gives null
    @JvmField val suggestions: LiveData<List<AddressWSPayload>?> =
        addressSuggestions.map { (it as? NetworkResult.Success)?.body }
}
