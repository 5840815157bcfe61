/*
 * Drives sign-in and sign-up. It holds the credentials of the current attempt, the social id and
 * token, and a sign-in method code, and reports outcomes through one-shot SingleLiveEvent fields
 * and LiveData that the screens observe. Email and social sign-in run on Dispatchers.IO and use
 * postValue, and the blocking companion steps (user roles, post-sign-in bookkeeping) run inside
 * those coroutines. The method code must be set before onUserSignedIn, which throws when it is 0.
 * logout reads the same code to choose the tracked account type.
 */
package com.soltator.viewModels

import app.analytics.Analytics
import android.content.SharedPreferences
import android.net.Uri
import android.support.v4.media.e_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.Tracker
import app.auth.AuthManager
import callbacks.SocialNetworkCallback
import com.soltator.CoreApplication
import com.soltator.jsonModels.SocialNetwork
import com.soltator.models.Country
import com.soltator.models.InputFieldErrorModel
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.startup.AnalysisInitializer
import com.soltator.views.designcomponents.ClickablePatternType
import com.soltator.views.designcomponents.ErrorMessageType
import app.util.ErrorParser
import app.events.UserLoggedInEvent
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.promo.MarketSettingsProvider
import app.promo.PushManager
import com.birbit.android.jobqueue.JobManager
import app.session.UserSession
import app.ui2.AccountNavigator
import app.ui2.FacebookConnector
import app.ui2.FragmentDestination
import app.ui2.SingleLiveEvent
import app.ui2.SocialConnector
import app.viewmodels.MessageViewModel
import app.viewmodels.SignInWithSocials
import app.viewmodels.SaveProfileImage
import app.viewmodels.SubscriptionStatusForCountry
import androidx.work.WorkInfo
import androidx.work.WorkManager

/**
 * workManager is not kept as a property; it is used only to build workInfos.
 */
class SiSuViewModel (
    private val mPrefs: SharedPreferences,
    internal val tracker: Tracker,
    internal val api: SoltatorGoRestInterface,
    private val jobManager: JobManager,
    workManager: WorkManager
) : MessageViewModel() {
    val loginState = MutableLiveData<FragmentDestination>()

    @JvmField val validatedEmailLiveData = MutableLiveData<String?>()
    /**
     * externalUserId and accessToken are set only by startSocialSignIn and are reused by logout
     * when reconnecting a social account, so they stay null after an email sign-in.
     */
    private var externalUserId: String? = null
    private var accessToken: String? = null
    internal var externalUserUri: Uri? = null
    /**
     * Written by signInWithEmail, startSocialSignIn and every handleEmailValidity branch except
     * the error one.
     */
    internal var validatedUserEmail: String? = null
    internal var password: String? = null
    // ordinal of the sign-in method plus one, 0 while not set
    internal var currentSiSuMethod = 0

    val country = SingleLiveEvent<Country>()
    val inputFieldError = SingleLiveEvent<InputFieldErrorModel>()
    val facebookLoadingAnimation = SingleLiveEvent<Boolean>()
    val googleLoadingAnimation = SingleLiveEvent<Boolean>()
    val passwordLoadingAnimation = SingleLiveEvent<Boolean>()
    val emailLoadingAnimation = SingleLiveEvent<Boolean>()
    val registerError = SingleLiveEvent<String>()
    val signInSuccess = SingleLiveEvent<Boolean>()
    val invalidCredentialsError = SingleLiveEvent<String>()
    val genericError = SingleLiveEvent<Boolean>()
    val validateEmailWithServerSideCheck = SingleLiveEvent<Boolean>()
    val nonExistingUser = SingleLiveEvent<Boolean>()
    val signInFailed = SingleLiveEvent<Boolean>()
    /**
     * Starting at 0 matters: the increments in signInWithEmail run only when value is non-null, so
     * a null start would never count attempts.
     */
    @JvmField val signInAttempts = SingleLiveEvent<Int>().apply { value = 0 }

    val loadingState = MutableLiveData<Boolean>()

    /**
     * Follows the unique work named CreateUserWorker; the list is empty until work under that
     * exact name has been enqueued.
     */
    val workInfos: LiveData<List<WorkInfo>> =
        workManager.getWorkInfosForUniqueWorkLiveData("CreateUserWorker")

    fun getSiSuMethod(): Int {
        return currentSiSuMethod
    }

    // The split-out steps read and set the method as a property.
    var siSuMethod: Int
        @JvmName("siSuMethodValue") get() = currentSiSuMethod
        set(value) { currentSiSuMethod = value }

    // Names the split-out sign-in steps (app.viewmodels, app.listeners2) use for this state.
    val signInSucceeded get() = signInSuccess
    val email: String? get() = validatedUserEmail
    val errorLiveData get() = messages
    var socialNetworkType = 0
    val emailValidated = MutableLiveData<Boolean>()
    val existingUserLiveData = SingleLiveEvent<Boolean>()
    val userCheckFailedLiveData = SingleLiveEvent<Boolean>()
    val unverifiedUserCreatedLiveData = MutableLiveData<Boolean>()
    val showSubscriptionCheckBox = MutableLiveData<Boolean>()
    /** The landing screen posts its offline message under this name. */
    @JvmField val status = messages
    /** True asks the activity to start the Facebook login (SiSuObserver, type 1). */
    @JvmField val facebookLoginRequested = SingleLiveEvent<Boolean>()
    val preferences get() = mPrefs
    val profileImageUri get() = externalUserUri

    // An error goes out as a message; the sign-up screen stops loading when it sees one.
    fun showError(message: String) = postMessage(message)

    /**
     * Each of these builds a fresh helper bound to this view model and runs it at once, so the
     * helper reads and posts to this instance's fields.
     */
    fun saveUserImageToCache(uri: Uri) = SaveProfileImage(uri, this).invoke()

    fun getSubscriptionStatusForCountry(country: String) = SubscriptionStatusForCountry(this, country).invoke()

    /**
     * The companion versions take the view model as an explicit argument; these members pass this.
     */
    fun onUserSignedIn(user: UserBackend) = Companion.onUserSignedIn(this, user)

    fun updateUserRoles() = Companion.updateUserRoles(this)

    fun handleEmailValidity(model: EmailValidityCheckModel, newUserEmail: String, onSuccess: () -> Unit) =
        Companion.handleEmailValidity(this, model, newUserEmail, onSuccess)

    // Runs on the IO dispatcher from startSocialSignIn.
    private fun socialSignIn(siSuMethod: Int, externalUserId: String, accessToken: String) =
        SignInWithSocials(siSuMethod, externalUserId, accessToken, this).invoke()

    /**
     * Returns an empty string when no email is stored, so callers never receive null.
     */
    fun getValidatedUserEmail(): String {
        return validatedUserEmail ?: ""
    }

    fun logout() {
        tracker.resetUser(CoreApplication.getCurrentUserId())
        tracker.setUserId(CoreApplication.getCurrentUserId())

        MarketSettingsProvider.clear()
        jobManager.addJobInBackground(UserLoggedInEvent())
        PushManager.getInstance().clear()

        // Resets the followings and invitations counters to 0 and sets the news-badge flag back to
        // true; apply writes asynchronously, so the method returns before the write finishes.
        mPrefs.edit()
            .putInt("total_followings", 0)
            .putInt("total_invited", 0)
            .putBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", true)
            .apply()

        // The code is read last, after the user id has been reset, so the account type below is
        // tracked for the new tracker state.
        val siSuEntryPoint = getSiSuMethod()
        logout(siSuEntryPoint)
    }

    private fun logout(siSuEntryPoint: Int) {

        // ordinal of the sign-in method, -1 while not set
        val method = when (siSuEntryPoint) {
            // Converts the stored code back to an ordinal. For example, signInWithEmail stores 1,
            // which gives 0 and falls to the else branch that tracks EMAIL. An unset 0 gives -1
            // and also tracks EMAIL.
            0 -> -1
            else -> siSuEntryPoint - 1
        }
        // Code 3 gives 2 (Google), code 2 gives 1 (Facebook) and code 4 gives 3 (unregistered);
        // any other code tracks EMAIL.
        when (method) {
            2 -> {
                tracker.trackAccountType(Analytics.AuthMethod.GOOGLE)
                SocialConnector()
                // Passes the stored social id and token, which are null unless startSocialSignIn
                // ran on this instance.
                SocialConnector.connectToSocialNetwork2(externalUserId, accessToken, null)
            }
            1 -> {
                tracker.trackAccountType(Analytics.AuthMethod.FACEBOOK)
                FacebookConnector
                // An asynchronous Retrofit enqueue; its result goes to SocialNetworkCallback and
                // never back to this view model.
                api.connectToSocialNetwork(SocialNetwork.facebook, externalUserId, accessToken).enqueue(SocialNetworkCallback())
            }
            3 -> tracker.trackAccountType(Analytics.AuthMethod.UNREGISTERED)
            else -> tracker.trackAccountType(Analytics.AuthMethod.EMAIL)
        }
    }

    companion object {

        /**
         * Uses a blocking execute, so it must run off the main thread, as it does inside
         * signInWithEmail's IO coroutine. Roles are stored only on a successful response; a failed
         * one is ignored without an error.
         */
        fun updateUserRoles(siSuViewModel: SiSuViewModel) {
            val response = siSuViewModel.api.getUserRoles(CoreApplication.getCurrentUserId()).execute()
            if (response.isSuccessful()) {
                AuthManager.setUserRoles(response.body())
            }
        }

        /**
         * Sends analytics, then saves and propagates the profile, and only then checks the method
         * code. A code of 0 therefore throws after the profile has already been saved.
         */
        fun onUserSignedIn(siSuViewModel: SiSuViewModel, user: UserBackend) {
            val initializer = AnalysisInitializer()
            initializer.sendUserAnalytics(CoreApplication.instance)
            UserSession.saveUserProfile(user)
            AccountNavigator.updateUser(user)
            val siSuMethod = siSuViewModel.currentSiSuMethod
            if (siSuMethod == 0) {
                throw UninitializedPropertyAccessException("lateinit property currentSiSuMethod has not been initialized")
            }
            // Uses the same mapping as logout: 1 is email, 2 Facebook and 3 Google. Other codes,
            // such as 4, track no sign-in method but the steps below still run.
            when (siSuMethod - 1) {
                0 -> {
                    siSuViewModel.tracker.trackSignIn(Analytics.AuthMethod.EMAIL)
                    siSuViewModel.tracker.setLoginMethod(Analytics.AuthMethod.EMAIL)
                }
                1 -> {
                    siSuViewModel.tracker.trackSignIn(Analytics.AuthMethod.FACEBOOK)
                    siSuViewModel.tracker.setLoginMethod(Analytics.AuthMethod.FACEBOOK)
                }
                2 -> {
                    siSuViewModel.tracker.trackSignIn(Analytics.AuthMethod.GOOGLE)
                    siSuViewModel.tracker.setLoginMethod(Analytics.AuthMethod.GOOGLE)
                }
            }
            siSuViewModel.tracker.setUserId(user.getId().toLong())
            e_2.m(
                siSuViewModel.mPrefs,
                "profile_modified",
                true
            )
            // Clearing account_deleted on every completed sign-in means a previously
            // deleted-account marker does not survive a new login.
            siSuViewModel.mPrefs.edit().remove("account_deleted").apply()
        }

        /**
         * Branches are tested in order, so a suggestion wins over a warning, a warning over an
         * error, and any of these over valid. The first three stop loading and post a field error.
         * The valid and fallback branches leave loading unchanged and continue through onSuccess.
         * A model with no messages and valid false still counts as success, but without the
         * tracking event.
         */
        fun handleEmailValidity(
            siSuViewModel: SiSuViewModel,
            userValidityCheckModel: EmailValidityCheckModel,
            newUserEmail: String,
            onSuccess: () -> Unit
        ) {

            when {
                userValidityCheckModel.suggestionModel != null -> {
                    siSuViewModel.setLoading(false)
                    siSuViewModel.validatedUserEmail = newUserEmail
                    val message = userValidityCheckModel.suggestionModel.message
                    // Only the suggestion error carries the clickable EMAIL pattern, so the user
                    // can tap the suggested address.
                    siSuViewModel.inputFieldError.postValue(
                        InputFieldErrorModel(ErrorMessageType.WARNING, message, true, ClickablePatternType.EMAIL)
                    )
                    siSuViewModel.tracker.trackEvent(Analytics.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_RESPONSE, "status", "suggestion")
                }
                userValidityCheckModel.warning != null -> {
                    siSuViewModel.setLoading(false)
                    siSuViewModel.validatedUserEmail = newUserEmail
                    siSuViewModel.inputFieldError.postValue(
                        InputFieldErrorModel(
                            ErrorMessageType.WARNING,
                            userValidityCheckModel.warning
                        )
                    )
                    siSuViewModel.tracker.trackEvent(Analytics.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_RESPONSE, "status", "warning")
                }
                // This is the only branch that does not store newUserEmail, so a blocked address
                // never becomes the validated email.
                userValidityCheckModel.error != null -> {
                    siSuViewModel.setLoading(false)
                    siSuViewModel.inputFieldError.postValue(
                        InputFieldErrorModel(
                            ErrorMessageType.BLOCKER,
                            userValidityCheckModel.error
                        )
                    )
                    siSuViewModel.tracker.trackEvent(Analytics.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_RESPONSE, "status", "error")
                }
                userValidityCheckModel.valid -> {
                    siSuViewModel.validatedUserEmail = newUserEmail
                    onSuccess()
                    // Tracking comes after onSuccess, so it follows whatever onSuccess does
                    // synchronously.
                    siSuViewModel.tracker.trackEvent(Analytics.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_RESPONSE, "status", "valid")
                }
                else -> {
                    siSuViewModel.validatedUserEmail = newUserEmail
                    onSuccess()
                }
            }
        }
    }

    /**
     * setValue must be called on the main thread, unlike setLoading, which posts and so is
     * callable from the IO coroutines.
     */
    fun setLoginState(newState: FragmentDestination) {
        loginState.setValue(newState)
    }

    fun setLoading(value: Boolean) {
        loadingState.postValue(value)
    }

    /**
     * Credentials and the method code are stored before the launch so that SignInWithSocials and a
     * later logout can read them. The email, which may be null, is also posted to
     * validatedEmailLiveData for observers.
     */
    fun startSocialSignIn(externalUserId: String, accessToken: String, validatedUserEmail: String?, siSuMethod:Int) {
        this.externalUserId = externalUserId
        this.accessToken = accessToken
        this.validatedUserEmail = validatedUserEmail
        validatedEmailLiveData.postValue(validatedUserEmail)
        this.currentSiSuMethod = siSuMethod

        // The coroutine belongs to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            socialSignIn(siSuMethod,externalUserId,accessToken)
        }
    }

    fun signInWithEmail(email: String, password: String) {
        this.validatedUserEmail = email
        this.password = password
        // Code 1 marks email sign-in, which is ordinal 0 plus one.
        this.currentSiSuMethod = 1

        viewModelScope.launch(Dispatchers.IO) {

            try {
                // Both this login and the getUser call below are blocking network calls, which is
                // why the block runs on Dispatchers.IO.
                val signInResponse = UserSession.loginWithPassword(email, password)

                if (signInResponse.isSuccessful()) {
                    val userCall = api.getUser(null)
                    val response = userCall.execute()
                    if (response.isSuccessful()) {
                        // A successful response with a null body skips onUserSignedIn but still
                        // updates roles and reports success.
                        response.body()?.let { onUserSignedIn(this@SiSuViewModel, it) }
                        updateUserRoles(this@SiSuViewModel)

                        signInSuccess.postValue(true)
                    } else {
                        signInSuccess.postValue(false)
                        // Counts a failed attempt, so 0 becomes 1; value is read directly and the
                        // new count is posted.
                        signInAttempts.value?.let { signInAttempts.postValue(it + 1) }
                    }

                } else {
                    // Only the rejected-login branch stops loading in this method; the other
                    // outcomes leave loadingState unchanged here.
                    setLoading(false)
                    signInAttempts.value?.let { signInAttempts.postValue(it + 1) }

                    // The server error code picks the event: invalid_credentials posts its message
                    // to invalidCredentialsError, non_existing_user posts to nonExistingUser, and
                    // any other code goes to messages. A body without an error object posts
                    // nothing beyond the attempt count.
                    val error = ErrorParser.parseErrorResponse(signInResponse.errorBody())
                    if (error?.error != null) {
                        when (error.error.code) {
                            "invalid_credentials" -> {
                                invalidCredentialsError.postValue(error.error.message)
                            }
                            "non_existing_user" -> {
                                nonExistingUser.postValue(true)
                            }
                            else -> messages.postValue(error.error.message)
                        }
                    }
                }
            } catch (e: IOException) {
                // Only IOException is caught. A network failure reports false without counting an
                // attempt or changing loadingState.
                signInSuccess.postValue(false)
            }
        }
    }
}
