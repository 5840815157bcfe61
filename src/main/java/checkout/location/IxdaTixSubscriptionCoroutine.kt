/*
 * Asks the API for the user's subscriptions and posts to viewModel.subscribedResult whether the
 * subscription to club counts as active. HTTP errors, transport failures and exceptions thrown
 * while enqueueing each go to PicassoRequestHandler.postFailure with no message.
 */
package checkout.location

import android.support.v4.media.e_2
import app.ui2.NetworkResult
import app.livedata.PicassoRequestHandler
import com.soltator.jsonModels.SubscriptionStatus
import com.soltator.jsonModels.IxdaTix
import com.soltator.jsonModels.IxdaTixSubscription
import retrofit2.Response
import retrofit2.Call
import retrofit2.Callback
class IxdaTixSubscriptionCoroutine(private val viewModel: IxdaTixIntermediateViewModel, private val club: IxdaTix) {

    fun run() = runCatching {
        viewModel.api.getIxdaTixUserSubscriptions().enqueue(object : Callback<List<IxdaTixSubscription>> {
            override fun onResponse(call: Call<List<IxdaTixSubscription>>, response: Response<List<IxdaTixSubscription>>) {
                if (response.isSuccessful()) {
                    // The value stays false when the body is null, the list is empty or no entry
                    // has club's id.
                    var value = false
                    val it = response.body()
                    if (it != null) {
                        // The last subscription to this club decides
                        for (subscription in it) {
                            // The loop keeps overwriting value, so an entry for this club with any
                            // other status followed by an INACTIVE one gives false. Any status
                            // other than INACTIVE counts as subscribed.
                            if (club.id == subscription.ixdaTixId) value = SubscriptionStatus.INACTIVE != subscription.status
                        }
                    }
                    viewModel.subscribedResult.postValue(NetworkResult.Success(value))
                } else {
                    PicassoRequestHandler.postFailure(null, null, viewModel.subscribedResult)
                }
            }

            override fun onFailure(call: Call<List<IxdaTixSubscription>>, t: Throwable) {
                e_2.o("onFailure() error: ", t.message, viewModel.tag)
                // Unlike the HTTP error branch, this passes the throwable along.
                PicassoRequestHandler.postFailure(null, t, viewModel.subscribedResult)
            }
        })
    }.onFailure { error ->
        PicassoRequestHandler.postFailure(null, error, viewModel.subscribedResult)
    }

}
