/*
 * Adapts AddressLookup.Listener callbacks into AddressFinderViewModel.addressSuggestions, which in
 * turn updates the suggestions mapping in that view model.
 */
package checkout.location

import app.ui2.AddressLookup
import app.ui2.NetworkResult
import app.livedata.PicassoRequestHandler
import com.soltator.jsonModels.AddressWSPayload

class AddressSearchListener(private val viewModel: AddressFinderViewModel) : AddressLookup.Listener {

    override fun onAddressesFound(list: List<AddressWSPayload>) {
        viewModel.addressSuggestions.postValue(NetworkResult.Success(list))
    }

    override fun onError(errorMessage: String) {
        // The error message is passed on with no throwable.
        PicassoRequestHandler.postFailure(errorMessage, null, viewModel.addressSuggestions)
    }

}
