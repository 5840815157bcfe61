/*
 * For a signed-in user with at least one purchase order, fetches the wine preference profile,
 * imports it, and stores the price preferences' mean in shared preferences under
 * median_bottle_price.
 */
package app.viewmodels

import app.ui2.WinePreferenceImporter
import com.soltator.viewModels.SplashViewModel
import app.auth.AuthManager

/**
 * Spot the median bottle price, if any, for the authenticated user.
 */
class MedianBottlePriceCoroutine(private val viewModel: SplashViewModel) {
  suspend fun run() {
    AuthManager.currentUser()?.apply {
      // A null purchase count is treated as zero, so such users skip the network call entirely.
      if ((purchase_order_count ?: 0) > 0) {
        val userProfileResponse = viewModel.api.getWinePreferenceProfile(id).execute()
        if (userProfileResponse.isSuccessful) {
          userProfileResponse.body()!!.also { userProfile ->
            WinePreferenceImporter.importProfile(id, userProfile)
            // Nothing is written when the profile carries no price preferences.
            userProfile.pricePreferences?.also { stats ->
              viewModel.sharedPreferences.edit()
                .putFloat("median_bottle_price", stats.mean)
                .apply()
            }
          }
        }
      }
    }
  }
}
