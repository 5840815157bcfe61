package checkout.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.address.FieldError

/**
 * Holds the address field errors to display.
 */
internal class AddressErrorViewModel : ViewModel() {

    val tag = AddressErrorViewModel::class.java.simpleName
    /**
     * Holds a plain list without a NetworkResult wrapper.
     */
    val fieldErrors = MutableLiveData<List<FieldError>>()

}
