/*
 * Holds the LiveData that OrdersCallback posts load status and the empty-state tag into, plus the
 * order list it replaces.
 */
package app.ixdatix

import app.userlist.LoadState
import com.soltator.jsonModels.PurchaseOrder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class OrderHistoryViewModel : ViewModel() {
    @JvmField val status = MutableLiveData<LoadState>()
    @JvmField val emptyTag = MutableLiveData<String>()
    /**
     * Set only after that order's shipments are stored in DefaultDates.
     */
    @JvmField val selectedOrderId = MutableLiveData<String>()
    /**
     * Left unchanged by an empty or failed response.
     */
    var orders = ArrayList<PurchaseOrder>()
    var timestamps = HashMap<String, HashMap<Int, Long>>()
}
