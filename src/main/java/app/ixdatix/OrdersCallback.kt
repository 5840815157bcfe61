/*
 * Handles the reply to an order list request by updating the shared view model's orders, emptyTag
 * and status. When the body holds orders, it stores the first one in DefaultDates and enqueues one
 * shipments request per order, each answered by a PurchaseOrderShipmentsCallback sharing the same
 * view model. It then assigns the list to the view model and passes it to a single-thread
 * executor. An unsuccessful response or a transport failure posts FAILED.
 */
package app.ixdatix

import app.dispatch3.DispatchRunnable2
import app.promo.DefaultDates
import app.session.UserSession
import app.userlist.LoadState
import com.facebook.appevents.codeless.DispatchRunnable
import com.soltator.jsonModels.PurchaseOrder
import app.analytics.Analytics
import java.util.concurrent.Executors
import api.ApiCall
import api.ApiCallback
import api.ApiResponse

class OrdersCallback(private val viewModel: OrderHistoryViewModel) : ApiCallback<ArrayList<PurchaseOrder>> {
    override fun onResponse(call: ApiCall<ArrayList<PurchaseOrder>>, response: ApiResponse<ArrayList<PurchaseOrder>>) {
        if (response.isSuccessful) {
            Analytics.getInstance()
                    .track(Analytics.AnalyticsEvent.ORDER_HISTORY_ORDERS_SHOW,
                            "Screen", "Orders Overview",
                            "Number of orders", response.body?.size ?: 0)
            // A null body and an empty list both take the empty branch, since null == true is
            // false.
            if (response.body?.isNotEmpty() == true) {
                DefaultDates.putOrder(response.body?.get(0))

                for (order in response.body ?: return) {
                    UserSession.getRestInterface().getPurchaseOrderShipments(order.id).enqueue(PurchaseOrderShipmentsCallback(order, viewModel))
                }

                viewModel.orders = response.body!!

                val handler = DispatchRunnable(viewModel, response.body!!)
                if (response.body?.isNotEmpty() == true) {
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(DispatchRunnable2(26, (response.body ?: return), handler))
                    // Shutdown does not cancel the task already submitted; it only lets the thread
                    // end once that task finishes.
                    executor.shutdown()
                }
            } else {
                viewModel.emptyTag.postValue("OrderHistoryEmptyFragment")
            }
            // SUCCESSFUL is posted for both empty and non-empty lists.
            viewModel.status.postValue(LoadState.SUCCESSFUL)
        } else {
            viewModel.status.postValue(LoadState.FAILED)
        }

    }

    override fun onFailure(call: ApiCall<ArrayList<PurchaseOrder>>, t: Throwable) {
        viewModel.status.postValue(LoadState.FAILED)
    }
}
