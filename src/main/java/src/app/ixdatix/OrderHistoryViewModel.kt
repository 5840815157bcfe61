package app.ixdatix

import androidx.lifecycle.d1_2
import androidx.lifecycle.m0_2
import app.userlist.LoadState
import com.soltator.jsonModels.PurchaseOrder

class OrderHistoryViewModel : d1_2() {
    val status = m0_2<LoadState>()
    val emptyTag = m0_2<String>()
    /**
     * Set only after that order's shipments are stored in DefaultDates.
     */
    val selectedOrderId = m0_2<String>()
    var orders = ArrayList<PurchaseOrder>()
    var timestamps = HashMap<String, HashMap<Int, Long>>()
}
