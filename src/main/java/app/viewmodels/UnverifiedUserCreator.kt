/*
 * Creates an anonymous account for the sign-in/sign-up flow and reports the outcome through
 * unverifiedUserCreatedLiveData. It chains three blocking calls: create an unregistered user, log
 * in with that user's email and an empty password, then set the account visibility to none. Only
 * when all three succeed are the returned user, analytics, roles and several preference flags
 * stored. After that the view model logs out and true is posted.
 */
package app.viewmodels

import com.google.gson.JsonObject
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.UserVisibility
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.startup.AnalysisInitializer
import com.soltator.viewModels.SiSuViewModel
import java.io.IOException
import java.util.HashMap
import app.analytics.AnalyticsAction
import app.session.UserSession
import app.ui2.AccountNavigator
import app.ui2.Onboarding

class UnverifiedUserCreator(private val viewModel: SiSuViewModel)
{
    fun create(){
        try {
            // Each step runs only if the previous response is successful. A failed step posts
            // false.
            val response = viewModel.api.createUnregisteredUser(HashMap()).execute()
            if (response.isSuccessful()) {
                val unverifiedUser: UserBackend? = response.body() as UserBackend?
                val result = UserSession.loginWithPassword(unverifiedUser!!.email, "")
                if (result.isSuccessful()) {
                    val jsonObject = JsonObject()
                    // The settings body carries only the visibility field.
                    jsonObject.addProperty("visibility", "none")
                    val settingsRes =
                        viewModel.api.updateUserSettings(unverifiedUser.id, jsonObject).execute()
                    if (settingsRes.isSuccessful()) {
                        val user = settingsRes.body() as UserBackend?
                        AnalysisInitializer().sendUserAnalytics(CoreApplication.instance)
                        AccountNavigator.updateUser(user)
                        UserSession.saveUserProfile(user)
                        SiSuViewModel.updateUserRoles(viewModel)
                        val userId = user!!.id
                        user.visibility = UserVisibility.none
                        viewModel.preferences.edit().putLong("userId", userId).apply()
                        viewModel.preferences.edit().putBoolean("profile_modified", false).apply()
                        // The key embeds the user id, so user 42 gets "new_user_my_wines42" and
                        // each account keeps its own flag.
                        viewModel.preferences.edit()
                            .putBoolean(
                                "new_user_my_wines" + userId,
                                true
                            )
                            .apply()
                        viewModel.preferences.edit()
                            .putBoolean(
                                "IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER",
                                true
                            ).apply()
                        // logout() is called after the profile and preferences are saved and
                        // before true is posted.
                        viewModel.logout()
                        CoreApplication.instance.trackEvent(AnalyticsAction.REGISTRATION)
                        Onboarding.initialized = true
                        viewModel.unverifiedUserCreatedLiveData.postValue(true)
                    } else {
                        viewModel.unverifiedUserCreatedLiveData.postValue(false)
                    }
                } else{
                    viewModel.unverifiedUserCreatedLiveData.postValue(false)
                }
            } else {
                viewModel.unverifiedUserCreatedLiveData.postValue(false)
            }
        } catch (e: IOException) {
            // Only IOException is caught here; any other exception thrown by the chain propagates
            // to the caller without posting.
            viewModel.unverifiedUserCreatedLiveData.postValue(false)
        }
    }
}
