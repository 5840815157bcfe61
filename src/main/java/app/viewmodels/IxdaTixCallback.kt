/*
 * Handles the response that lists available club offers for the profile screen. On success with at
 * least one item, the first item's id, option-2 bottle count and JSON are stored in shared
 * preferences. That item is then posted to ixdaTix, a subscriptions request is chained and the
 * item is tracked. An empty or null list clears the stored club keys instead.
 */
package app.viewmodels

import app.checkout.AcquisitionTracker
import com.soltator.jsonModels.IxdaTix
import com.soltator.viewModels.ProfileViewModel
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback

class IxdaTixCallback(private val viewModel: ProfileViewModel) : Callback<Any> {
    override fun onResponse(apiCall: Call<Any>, response: Response<Any>) {
        // When response.isSuccessful() is false, nothing is written or removed.
        if (response.isSuccessful()) {
            // Unchecked cast: the Callback is typed Any, so the element type is not verified here.
            val ixdaTixList = response.body() as List<IxdaTix>?
            if (ixdaTixList != null && ixdaTixList.isNotEmpty()) {
                val ixdaTix = ixdaTixList[0]
                viewModel.sharedPreferences.edit()
                    .putLong("AVAILABLE_WINE_CLUB_ID", ixdaTix.id).apply()
                viewModel.sharedPreferences.edit().putInt(
                    "AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT",
                    AcquisitionTracker.getOption2BottleCount(ixdaTix)
                )
                    .apply()
                viewModel.sharedPreferences.edit().putString(viewModel.tag, viewModel.gson.toJson(ixdaTix))
                    .apply()
                viewModel.ixdaTix.postValue(ixdaTix)
                // The chained request is given this same item along with the view model.
                viewModel.api.getIxdaTixUserSubscriptions()
                    .enqueue(IxdaTixSubscriptionsCallback2(viewModel, ixdaTix))
                AcquisitionTracker.trackIxdaTix(ixdaTix)
            } else {
                // This branch also removes "wine_club" and "WINE_CLUB_SUBSCRIBED", which this
                // callback never writes.
                viewModel.sharedPreferences.edit().remove("wine_club").apply()
                viewModel.sharedPreferences.edit().remove("AVAILABLE_WINE_CLUB_ID")
                    .apply()
                viewModel.sharedPreferences.edit()
                    .remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT")
                    .apply()
                viewModel.sharedPreferences.edit().remove("WINE_CLUB_SUBSCRIBED")
                    .apply()
            }
        }
    }

    override fun onFailure(apiCall: Call<Any>, throwable: Throwable) {
    }
}
