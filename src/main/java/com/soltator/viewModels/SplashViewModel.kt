/*
 * Runs the splash screen's start-up work when the view model is built and reports the next step
 * through LiveData. init records one-time flags in SharedPreferences and queues background
 * workers. For a logged-in user it also starts price, segment, push and integrity work. When
 * SavedStateHandle marks an upgrade, init picks the next screen right away; otherwise it may set a
 * default language and fires upgradeDone. chooseNextScreen resolves to MainActivity, a user-info
 * update or the removeDataDone signal.
 */
package com.soltator.viewModels

import android.content.SharedPreferences
import android.support.v4.media.e_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import api.Tracker
import app.events.UserLoggedInEvent
import app.jobs.IntegrityCheckJob
import app.promo.MarketSettingsProvider
import app.promo.PushManager
import app.promo.SignalTypesCallback
import app.queue.JobQueueManager
import app.session.UserSession
import app.ui2.CartRepository
import app.util.NetworkUtils
import app.utils.postEmpty
import app.viewmodels.MedianBottlePriceCoroutine
import app.viewmodels.UpdateUserInfoCoroutine
import com.soltator.CoreApplication
import com.soltator.retrofit.SoltatorGoRestInterface
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.FetchUserSegmentsWorker
import com.soltator.workers.LoadBingSupportedLanguageWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

class SplashViewModel(
    state: SavedStateHandle,
    internal val sharedPreferences: SharedPreferences,
    jobManager: JobQueueManager,
    internal val tracker: Tracker,
    internal val api: SoltatorGoRestInterface) : ViewModel() {

    /**
     * Within this class only chooseNextScreen sets it, and only to MainActivity.
     */
    val destination = MutableLiveData<Destination>()
    val defaultLanguage = MutableLiveData<Int>()
    /**
     * Signals without a payload: upgradeDone fires from init when no upgrade is in progress, and
     * removeDataDone fires from chooseNextScreen when neither branch before it applies.
     */
    val upgradeDone = MutableLiveData<Void>()
    val removeDataDone = MutableLiveData<Void>()

    init {
        val existingWorkPolicy = ExistingWorkPolicy.REPLACE
        // Report first start if we haven't done so yet.
        if(NetworkUtils.isAnalyticsEnabled() && !sharedPreferences.getBoolean("GA_SplashScreen", false)) {
            tracker.trackEvent("First launch", "First launch")
            e_2.m(sharedPreferences, "GA_SplashScreen", true)
        }
        // Stamps the current time once; a stored nonzero value skips this branch, so the first
        // launch's time is kept on later launches.
        if (sharedPreferences.getLong("notification_cutoff_date", 0) == 0L) {
            sharedPreferences.edit().putLong("notification_cutoff_date", System.currentTimeMillis()).apply()
        }
        // Clear the old push token once.
        if (!sharedPreferences.getBoolean("fixed_push_token", false)) {
            sharedPreferences.edit().remove("push_token").apply()
            sharedPreferences.edit().putBoolean("fixed_push_token", true).apply()
        }
        ConnectedWorker.enqueue(
            "LoadBingSupportedLanguageWorker",
            LoadBingSupportedLanguageWorker::class.java,
            existingWorkPolicy)
        MarketSettingsProvider.initialize()
        CartRepository.refreshCarts(null)

        if (CoreApplication.getCurrentUserId() > 0) {
            // Runs on the IO dispatcher in viewModelScope, so it is cancelled when the view model
            // is cleared; only IOException is swallowed.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    MedianBottlePriceCoroutine(this@SplashViewModel).run()
                } catch (e: IOException) {
                    // Offline: the price is fetched on a later launch.
                }
            }
            // Queue fetching the user's segments
            val userId = CoreApplication.getCurrentUserId()
            val dataBuilder = Data.Builder()
            dataBuilder.putLong("user_id", userId)
            ConnectedWorker.enqueueWithData(
                "queue_user_segments",
                dataBuilder.build(),
                FetchUserSegmentsWorker::class.java,
                existingWorkPolicy)
            // Send logged in event
            jobManager.post(UserLoggedInEvent())
            // Fetch the signal types for the push manager.
            val pushManager = PushManager.getInstance()
            val restInterface = UserSession.getRestInterface()
            // enqueue returns at once and the response goes to SignalTypesCallback, so
            // PushManager.initialize below runs without waiting for the signal types.
            val call = restInterface.signalTypes
            call.enqueue(SignalTypesCallback(pushManager))
            PushManager.getInstance().initialize()

            // Run integrity check once the launch counter reaches 10.
            val counter = sharedPreferences.getInt("Integrity_check", 0)
            if (counter >= 10) {
                jobManager.post(IntegrityCheckJob())
            } else {
                sharedPreferences.edit().putInt("Integrity_check", (counter + 1)).apply()
            }
        }

        // Compared by equals with Boolean.TRUE, so a missing key or any non-true value takes the
        // else branch; REMOVE_DATA is false when absent.
        if (state.get<Any>("SPLASH_UPGRADING") == java.lang.Boolean.TRUE) {
            val removeData = state.get<Boolean>("REMOVE_DATA") ?: false
            chooseNextScreen(removeData)
        } else {
            val locale = UserSession.getLocale()
            if ("fr".equals(locale.language,true) ||
                "fr".equals(locale.country,true)) {
                defaultLanguage.value = 0
            }
            upgradeDone.postEmpty()
        }
    }

    /**
     * A stored start_main_activity key wins whatever its value; only then does removeData start
     * UpdateUserInfoCoroutine on IO, which sets no destination here; otherwise removeDataDone
     * fires.
     */
    fun chooseNextScreen(removeData: Boolean) {
        if (sharedPreferences.contains("start_main_activity")) {
            destination.value = Destination.MainActivity
        } else if (removeData) {
            viewModelScope.launch(Dispatchers.IO) {
                UpdateUserInfoCoroutine(this@SplashViewModel).run()
            }
        } else {
            removeDataDone.postEmpty()
        }
    }


    enum class Destination {
        OOTBActivity,
        SiSuActivity,
        NewProfileActivity,
        LoginExpiredDialog,
        LoadUserSettings,
        GetStartedWithApp,
        MainActivity,
        Nothing
    }
}
