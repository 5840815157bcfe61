/*
 * Routes the outcome of preparing the credit card payment into billingViewModel.purchaseOrder. A
 * ready order body becomes a Success, and an error is logged and handed to
 * PicassoRequestHandler.postFailure with a fixed message.
 */
package checkout.location

import android.util.Log
import app.payment.PaymentMethod2
import app.ui2.NetworkResult
import app.livedata.PicassoRequestHandler
import com.soltator.checkout.viewmodels.BillingAddressViewModel
import com.soltator.jsonModels.PurchaseOrderBody

class CreditCardPaymentCallback(private val billingViewModel: BillingAddressViewModel) : PaymentMethod2.PaymentMethodCheckoutListener {

    override fun onError() {
        Log.e(billingViewModel.logTag, "\u203C\uFE0F onError while prepare CreditCardPaymentProvider")
        PicassoRequestHandler.postFailure("onError while prepare CreditCardPaymentProvider", null, billingViewModel.purchaseOrder)
    }

    override fun onPurchaseOrderReady(purchaseOrderBody: PurchaseOrderBody) {
        // postValue lets this listener fire from any thread.
        billingViewModel.purchaseOrder.postValue(NetworkResult.Success(purchaseOrderBody))
    }
}
