/*
 * Clears the local session through LogoutTask, then fetches the current user and saves the profile
 * when a body comes back. Once the fetch has finished, whether it succeeded, failed or threw an
 * IOException, it posts to removeDataDone on the main dispatcher.
 */
package app.viewmodels

import app.utils.postEmpty
import app.session.UserSession
import app.ui2.LogoutTask
import com.soltator.viewModels.SplashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class UpdateUserInfoCoroutine(val viewModel: SplashViewModel) {
  suspend fun run() {
    LogoutTask.logoutAndClear(viewModel.tracker, viewModel.api, viewModel.sharedPreferences, false, true, false, true)
    try {
      val userResponse = viewModel.api.getUser(null).execute()
      if (userResponse.isSuccessful) {
        userResponse.body()?.let { UserSession.saveUserProfile(it) }
      } else {
        userResponse.errorBody().toString()
      }
    } catch (e: IOException) {
      // The fetch failed; the done signal below is still sent.
    }
    withContext(Dispatchers.Main) {
      viewModel.removeDataDone.postEmpty()
    }
  }
}
