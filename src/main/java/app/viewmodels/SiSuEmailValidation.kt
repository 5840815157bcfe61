/*
 * Validates an email for sign-up and posts true to emailValidated on every path except a
 * successful response with a body, where posting is left to handleEmailValidity's callback; an
 * IOException also posts true, while other exceptions propagate.
 */
package app.viewmodels

import com.soltator.viewModels.SiSuViewModel
import java.io.IOException

class SiSuEmailValidation(
  private val viewModel: SiSuViewModel,
  private val email: String) {
  suspend fun run() {
    try {
      val call = viewModel.api.getIsValidEmail(email)
      val response = call.execute()
      val body = response.body()
      if (response.isSuccessful) {
        if (body != null) {
          viewModel.handleEmailValidity(body, email) { viewModel.emailValidated.postValue(true) }
        } else {
          viewModel.emailValidated.postValue(true)
        }
      } else {
        viewModel.emailValidated.postValue(true)
      }
    } catch (e: IOException) {
      viewModel.emailValidated.postValue(true)
    }
  }
}
