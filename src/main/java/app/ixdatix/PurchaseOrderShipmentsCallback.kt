/*
 * Handles the shipments reply for one order. Only a successful, non-empty list is cached in
 * DefaultDates under the order id, and that id is then posted to selectedOrderId. Empty,
 * unsuccessful or failed replies change nothing.
 */
package app.ixdatix

import app.promo.DefaultDates
import com.soltator.jsonModels.PurchaseOrder
import com.soltator.jsonModels.Shipments
import api.ApiCall
import api.ApiCallback
import api.ApiResponse

class PurchaseOrderShipmentsCallback(private val order: PurchaseOrder,
                                     private val viewModel: OrderHistoryViewModel) : ApiCallback<Shipments> {
    override fun onResponse(call: ApiCall<Shipments>, response: ApiResponse<Shipments>) {
        if (response.isSuccessful) {
            if (response.body?.shipments?.isNotEmpty() == true) {
                DefaultDates.shipmentsByOrderId[order.id] = response.body?.shipments
                // With one request per order, whichever non-empty reply arrives last sets this
                // value.
                viewModel.selectedOrderId.postValue(order.id)
            }
        }
    }

    override fun onFailure(call: ApiCall<Shipments>, t: Throwable) {
    }
}
