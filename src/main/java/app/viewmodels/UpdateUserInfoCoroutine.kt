package app.viewmodels

import app.utils.postEmpty
import app.session.UserSession
import app.ui2.LogoutTask
import com.soltator.viewModels.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserInfoCoroutine(val viewModel: SplashViewModel) {
  suspend fun run() {
    // Local session data is cleared before the user is fetched again.
    LogoutTask.logoutAndClear(viewModel.tracker, viewModel.api, viewModel.sharedPreferences, false, true, false, true)
    val userResponse = viewModel.api.getUser(null).execute()
    if (userResponse.isSuccessful) {
      UserSession.saveUserProfile(userResponse.body()!!)
    } else {
      userResponse.errorBody().toString()
    }
    // The done signal is sent on the main thread whether or not the fetch succeeded.
    withContext(Dispatchers.Main) {
      viewModel.removeDataDone.postEmpty()
    }
  }
}
