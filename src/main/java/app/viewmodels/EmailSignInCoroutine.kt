/*
 * Checks an email with the validation endpoint and, in each handled outcome, records sign-in
 * method 1 and the email on the view model and starts UserExistsChecker on the IO dispatcher. A
 * successful response with a body leaves that step to handleEmailValidity's callback; an
 * unsuccessful response or null body runs it directly, and any exception runs it and then tracks a
 * validation-timeout event.
 */
package app.viewmodels

import com.soltator.viewModels.SiSuViewModel
import app.analytics.Analytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EmailSignInCoroutine(
  private val viewModel: SiSuViewModel,
  private val email: String) {
  suspend fun run() {
    try {
      viewModel.api.getIsValidEmail(email).execute().also { response -> if (response.isSuccessful && response.body() != null) response.body()!!.also { body ->
        viewModel.handleEmailValidity(body, email) {
          viewModel.siSuMethod = 1
          viewModel.validatedUserEmail = email
          viewModel.viewModelScope.launch(Dispatchers.IO) {
            UserExistsChecker(viewModel, email, 1).run()
          }
        }
      } else {
        viewModel.siSuMethod = 1
        viewModel.validatedUserEmail = email
        viewModel.viewModelScope.launch(Dispatchers.IO) {
          UserExistsChecker(viewModel, email, 1).run()
        }
      } }
    } catch(e: Exception) {
        viewModel.siSuMethod = 1
        viewModel.validatedUserEmail = email
        viewModel.viewModelScope.launch(Dispatchers.IO) {
          UserExistsChecker(viewModel, email, 1).run()
        }
        viewModel.tracker.track(Analytics.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_TIMEOUT)
      }
  }
}
