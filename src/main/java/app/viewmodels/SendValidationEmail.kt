package app.viewmodels

import app.ui2.FragmentDestination
import com.soltator.viewModels.SiSuViewModel
import java.io.IOException

/**
 * After a social sign-in that the backend refused until the email is verified (403), sends a
 * sign-in link to the address and moves the flow on to the "check your mail" step.
 */
class SendValidationEmail(
    private val viewModel: SiSuViewModel,
    private val email: String?,
    val socialNetworkType: Int) {
    operator fun invoke() {
        if (email.isNullOrEmpty()) {
            viewModel.signInSucceeded.postValue(false)
            return
        }
        try {
            val response = viewModel.api.requestLoginLink(email).execute()
            if (response.isSuccessful) {
                viewModel.loginState.postValue(FragmentDestination.MAGIC_LINK)
            } else {
                viewModel.signInSucceeded.postValue(false)
            }
        } catch (e: IOException) {
            viewModel.signInSucceeded.postValue(false)
        }
    }
}
