/*
 * Decides where the sign-in flow goes for a given email by asking the backend whether that user
 * exists. It first obtains and stores a client-credentials token, then calls isExistingUser and
 * maps the status code to a navigation destination or an error LiveData. The stored token is
 * dropped through UserSession.logout on every path that reaches the lookup. It is also dropped on
 * the token failure path before returning.
 */
package app.viewmodels

import com.soltator.requestbodies.UserExistsRequestBody
import com.soltator.restmanager.jsonModels.OAuth
import com.soltator.viewModels.SiSuViewModel
import java.net.SocketTimeoutException
import api.ApiConfig
import app.crash.CrashReporter
import app.session.UserSession
import app.ui2.FragmentDestination

class UserExistsChecker(
    private val viewModel: SiSuViewModel,
    private val email: String,
    private val signupStep: Int
) {

    // EmailSignInCoroutine starts the check under this name.
    fun run() = check()

    fun check() {
        val client = viewModel.api
        // A client token is needed before the user lookup; a timeout here is ignored.
        try {
            val raw = ApiConfig.gson
            UserSession.storeOAuthToken(
                client.requestOAuthTokenLogin(
                    "client_credentials",
                    "", "",
                    "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET"
                ).execute().body() as OAuth
            )
        } catch (ignored: SocketTimeoutException) {
        } catch (e: Exception) {
            // Any other failure, including a null body failing the OAuth cast, reports the crash,
            // flags the check as failed and stops before the lookup.
            CrashReporter.getInstance().recordException(e)
            viewModel.userCheckFailedLiveData.postValue(true)
            UserSession.logout()
            return
        }
        try {
            val result = viewModel.api.isExistingUser(UserExistsRequestBody(email)).execute()
            when {
                result.isSuccessful() -> {
                    if (viewModel.currentSiSuMethod == 1) {
                        viewModel.loginState.postValue(FragmentDestination.UserSignInFragment)
                    } else {
                        viewModel.existingUserLiveData.postValue(true)
                    }
                }
                // A 404 means no account exists for this email. Signup steps 2 and 3 go to the
                // details screen, and any other step goes to password creation.
                result.code() == 404 -> {
                    if (signupStep == 3 || signupStep == 2) {
                        viewModel.loginState.postValue(FragmentDestination.UserSignupDetailsFragment)
                    } else {
                        viewModel.loginState.postValue(FragmentDestination.CreatePasswordFragment)
                    }
                }
                result.code() == 408 -> {
                    viewModel.errorLiveData.postValue("SOMETHING_WENT_WRONG")
                }
                else -> {
                    // Any other status, such as 500, raises the generic failure flag.
                    viewModel.userCheckFailedLiveData.postValue(true)
                }
            }
        } catch (e: Exception) {
            CrashReporter.getInstance().recordException(e)
            viewModel.userCheckFailedLiveData.postValue(true)
        } finally {
            UserSession.logout()
        }
    }
}
