package checkout.location

import app.ui2.NetworkResult
import b1.m_2
import com.soltator.checkout.viewmodels.OrderSummaryViewModel
import com.soltator.jsonModels.address.Prefill
import z20.a0_2
import z20.b_2
import z20.d_2

internal class PrefillCallback(private val orderSummaryViewModel: OrderSummaryViewModel) : d_2<Prefill> {

    override fun d(call: b_2<Prefill>, response: a0_2<Prefill>) {
        // A Success can carry a null body.
        if (response.a()) orderSummaryViewModel.prefill.postValue(NetworkResult.Success(response.b))
        else m_2.i(null, null, orderSummaryViewModel.prefill)
    }

    /**
     * prefill gets no update here, so observers keep their last value.
     */
    override fun f(call: b_2<Prefill>, t: Throwable) {
        // Failures are ignored
    }
}
