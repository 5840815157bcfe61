/*
 * Stores subscription info, requested by IxdaTixSubscriptionsCallback2, in the profile view
 * model's ixdaTixSubscriptionInfo when the response is successful. Unsuccessful responses and
 * transport failures leave that LiveData untouched.
 */
package app.viewmodels

import com.soltator.jsonModels.IxdaTixSubscriptionInfo
import com.soltator.viewModels.ProfileViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class IxdaTixSubscriptionCallback(private val viewModel: ProfileViewModel) :
    Callback<IxdaTixSubscriptionInfo> {

    override fun onResponse(call: Call<IxdaTixSubscriptionInfo>, response: Response<IxdaTixSubscriptionInfo>) {
        if (response.isSuccessful) {
            viewModel.ixdaTixSubscriptionInfo.postValue(response.body())
        }
    }

    override fun onFailure(call: Call<IxdaTixSubscriptionInfo>, t: Throwable) {
    }

}
