package app.ixdatix

import app.userlist.LoadState
import com.soltator.jsonModels.PurchaseOrder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class OrderHistoryViewModel : ViewModel() {
    val status = MutableLiveData<LoadState>()
    val emptyTag = MutableLiveData<String>()
    /**
     * Set only after that order's shipments are stored in DefaultDates.
     */
    val selectedOrderId = MutableLiveData<String>()
    var orders = ArrayList<PurchaseOrder>()
    var timestamps = HashMap<String, HashMap<Int, Long>>()
}
