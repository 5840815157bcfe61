/*
 * Signs in with a Google or Facebook token through UserSession. On success it fetches the user
 * with a blocking call, stores the user through the view model and posts the outcome to
 * signInSucceeded. A 403 response starts the email validation flow on an IO coroutine instead.
 * Because the network calls block, it must run off the main thread.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import com.soltator.jsonModels.SocialNetwork
import com.soltator.viewModels.SiSuViewModel
import app.session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import java.io.IOException

class SignInWithSocials(private val socialNetworkType: Int,
                        private val token: String,
                        private val email: String,
                        private val viewModel: SiSuViewModel) {
    operator fun invoke() {
        try {
            var response: Response<*>
            // Only 3 selects Google; every other value falls through to Facebook.
            if (socialNetworkType == 3) {
                response = UserSession.loginWithExternalAccount(SocialNetwork.google, token, email)
            } else {
                response = UserSession.loginWithExternalAccount(SocialNetwork.facebook, token, email)
            }

            if (response.isSuccessful) {
                // Login with oauth was successful now get the user data from backend.
                val getUserResponse = viewModel.api.getUser(null).execute()
                // Roles are updated and success is posted even if the body is null; only a
                // non-null user is passed to onUserSignedIn.
                if (getUserResponse.isSuccessful) {
                    val jsonUser = getUserResponse.body()
                    jsonUser?.let { viewModel.onUserSignedIn(it) }
                    viewModel.updateUserRoles()
                    viewModel.signInSucceeded.postValue(true)
                } else {
                    viewModel.signInSucceeded.postValue(false)
                }
            } else if (response.code() == 403) {
                // Nothing is posted to signInSucceeded on 403, and the result is left to
                // SendValidationEmail. The email passed on is the one already held by the view
                // model, not the email given to this class.
                val validatedUserEmail = viewModel.validatedUserEmail
                viewModel.socialNetworkType = socialNetworkType
                viewModel.validatedUserEmail = validatedUserEmail
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    SendValidationEmail(viewModel, validatedUserEmail, socialNetworkType).invoke()
                }
            } else {
                viewModel.signInSucceeded.postValue(false)
            }
        } catch (e: IOException) {
            viewModel.signInSucceeded.postValue(false)
        }
    }
}
