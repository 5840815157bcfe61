/*
 * Handles the user's subscription list. On success it records in shared preferences whether the
 * user is subscribed, then looks for the subscription matching the given IxdaTix and requests its
 * details, which IxdaTixSubscriptionCallback posts to the profile view model. Unsuccessful
 * responses and transport failures change nothing.
 */
package app.viewmodels

import com.soltator.jsonModels.IxdaTix
import com.soltator.jsonModels.IxdaTixSubscription
import com.soltator.viewModels.ProfileViewModel
import app.checkout.AcquisitionTracker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class IxdaTixSubscriptionsCallback2(private val viewModel: ProfileViewModel, private val ixdaTix: IxdaTix) :
    Callback<List<IxdaTixSubscription>> {

    override fun onResponse(call: Call<List<IxdaTixSubscription>>, response: Response<List<IxdaTixSubscription>>) {
        if (response.isSuccessful) {
            val ixdaTixSubscriptions = response.body()
            // The flag is written before the null check, so AcquisitionTracker.isSubscribed
            // receives the body even when it is null. apply saves it asynchronously.
            viewModel.sharedPreferences.edit()
                .putBoolean("WINE_CLUB_SUBSCRIBED", AcquisitionTracker.isSubscribed(ixdaTixSubscriptions))
                .apply()
            if (ixdaTixSubscriptions != null) {
                if (!ixdaTixSubscriptions.isEmpty()) {
                    val iterator = ixdaTixSubscriptions.iterator()
                    while (iterator.hasNext()) {
                        val subscription = iterator.next()
                        if (ixdaTix.id == subscription.ixdaTixId) {
                            viewModel.api
                                .getSubscriptionInfo(subscription.ixdaTixId, subscription.id)
                                .enqueue(IxdaTixSubscriptionCallback(viewModel))
                            // Only the first subscription whose ixdaTixId equals ixdaTix.id
                            // triggers a details request.
                            break
                        }
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<List<IxdaTixSubscription>>, e: Throwable) {
    }
}
