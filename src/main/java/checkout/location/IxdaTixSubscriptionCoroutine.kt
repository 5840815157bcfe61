package checkout.location

import android.support.v4.media.e_2
import app.ui2.NetworkResult
import b1.m_2
import com.soltator.jsonModels.SubscriptionStatus
import com.soltator.jsonModels.IxdaTix
import com.soltator.jsonModels.IxdaTixSubscription
import z20.a0_2
import z20.b_2
import z20.d_2

class IxdaTixSubscriptionCoroutine(private val viewModel: IxdaTixIntermediateViewModel, private val club: IxdaTix) {

    fun run() = runCatching {
        viewModel.api.getIxdaTixUserSubscriptions().w0(object : d_2<List<IxdaTixSubscription>> {
            override fun d(call: b_2<List<IxdaTixSubscription>>, response: a0_2<List<IxdaTixSubscription>>) {
                if (response.a()) {
                    // Stays false when the body is null or has no subscription for this club.
                    var value = false
                    val it = response.b
                    if (it != null) {
                        // The last subscription to this club decides
                        for (subscription in it) {
                            // Any status except INACTIVE counts as subscribed. For example, ACTIVE
                            // then INACTIVE for this club gives false.
                            if (club.id == subscription.ixdaTixId) value = SubscriptionStatus.INACTIVE != subscription.status
                        }
                    }
                    viewModel.subscribedResult.postValue(NetworkResult.Success(value))
                } else {
                    m_2.i(null, null, viewModel.subscribedResult)
                }
            }

            override fun f(call: b_2<List<IxdaTixSubscription>>, t: Throwable) {
                e_2.o("onFailure() error: ", t.message, viewModel.tag)
                m_2.i(null, t, viewModel.subscribedResult)
            }
        })
    }.onFailure { error ->
        m_2.i(null, error, viewModel.subscribedResult)
    }

}
