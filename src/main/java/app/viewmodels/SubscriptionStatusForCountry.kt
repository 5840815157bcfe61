/*
 * Asks the backend, with a blocking call, whether the email subscription checkbox should be shown
 * for a country and posts the answer. An error response, an empty body or a socket timeout all
 * post false, so the checkbox stays hidden.
 */
package app.viewmodels

import com.soltator.viewModels.SiSuViewModel
import java.net.SocketTimeoutException

class SubscriptionStatusForCountry(private val viewModel: SiSuViewModel, private val country: String) {
    operator fun invoke() {
        try {
            val subscriptionConfig = viewModel.api.getEmailSubscriptionForCountry(country).execute()
            if (subscriptionConfig.isSuccessful && subscriptionConfig.body() != null) {
                viewModel.showSubscriptionCheckBox.postValue(subscriptionConfig.body()!!.showSubscriptionCheckBox)
            } else {
                viewModel.showSubscriptionCheckBox.postValue(false)
            }
        } catch (ignored: SocketTimeoutException) {
            viewModel.showSubscriptionCheckBox.postValue(false)
        }
    }
}
