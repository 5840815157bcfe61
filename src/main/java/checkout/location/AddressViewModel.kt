package checkout.location

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui2.NetworkResult
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.jsonModels.address.FieldError
import com.soltator.retrofit.SoltatorGoRestInterface

/**
 * Base view model that loads the address format and validates addresses through [api].
 */
abstract class AddressViewModel : ViewModel {

    /**
     * Always holds AddressViewModel's name, even in subclasses.
     */
    val tag: String = AddressViewModel::class.java.simpleName

    /**
     * Set only by the one-argument constructor. Otherwise it must be assigned before any coroutine
     * reads it, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var api: SoltatorGoRestInterface

    constructor() : super()

    constructor(api: SoltatorGoRestInterface) : super() {
        this.api = api
    }

    /**
     * Field errors returned by the address validation.
     */
    val fieldErrors = MutableLiveData<NetworkResult<List<FieldError>>>()

    /**
     * [addressFormat] - The address format for the requested country, with the user's prefill attached.
     */
    val addressFormat = MutableLiveData<NetworkResult<AddressFormat>>()

}
