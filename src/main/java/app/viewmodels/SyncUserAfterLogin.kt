/*
 * Switches the session to a newly received token. It saves the current token, stores the new one
 * and fetches the user with it. When a user body arrives, it logs out and clears the cache under
 * the old token, reinstalls the new token, saves the profile and posts PurchaseResult.Empty. On an
 * exception, the old token is restored.
 */
package app.viewmodels

import app.session.UserSession
import app.ui2.LogoutTask
import com.soltator.restmanager.jsonModels.OAuth
import com.soltator.viewModels.AboutViewModel
import android.util.Log

class SyncUserAfterLogin(
        private val auth: OAuth?,
        private val viewModel: AboutViewModel) {
    operator fun invoke() {
        val oldOAUth = OAuth(UserSession.getOauth().accessToken, UserSession.getOauth().refreshToken, UserSession.getOauth().expires)
        UserSession.storeOAuthToken(auth)
        try {
            val response = viewModel.api.getUser(null).execute()
            val userBackend = response.body()
            // If the body is null without an exception, the new token stays stored and nothing is
            // posted.
            if (userBackend != null) {
                // The old token is put back so that clearCacheAndLogout acts on the previous
                // session before the new token is installed again.
                UserSession.storeOAuthToken(oldOAUth)
                LogoutTask(viewModel.api, viewModel.sharedPreferences, null).clearCacheAndLogout()
                UserSession.storeOAuthToken(auth)
                UserSession.saveUserProfile(userBackend)
                val sharedPreferences = viewModel.sharedPreferences
                // profile_modified is set to whether the newly saved user is external.
                sharedPreferences.edit().putBoolean("profile_modified", UserSession.isExternalUser).apply()
                viewModel.zipResult.postValue(PurchaseResult.Empty)
            }
        } catch (e: Exception) {
            Log.e(viewModel.tag,
                    "Exception:when executes 'exampleGoRestInterface.getUser(null)' " + e.message)
            UserSession.storeOAuthToken(oldOAUth)
        }

    }
}
