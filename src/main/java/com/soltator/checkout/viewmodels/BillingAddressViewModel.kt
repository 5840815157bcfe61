/*
 * Extends AddressViewModel with a LiveData of purchase-order network results. Both constructors
 * pass straight through to the parent, optionally with the REST interface.
 */
package com.soltator.checkout.viewmodels

import checkout.location.AddressViewModel
import androidx.lifecycle.MutableLiveData
import com.soltator.jsonModels.PurchaseOrderBody
import com.soltator.retrofit.SoltatorGoRestInterface
import app.ui2.NetworkResult

class BillingAddressViewModel : AddressViewModel {

    private val TAG = "BillingAddressViewModel"
    // The payment callbacks log under this name.
    internal val logTag get() = TAG

    /**
     * Returns the backing instance itself, so callers can post values to it directly.
     */
    val purchaseOrder: MutableLiveData<NetworkResult<PurchaseOrderBody>>
        get() = _purchaseOrder
    private val _purchaseOrder: MutableLiveData<NetworkResult<PurchaseOrderBody>> = MutableLiveData()

    constructor(): super()

    constructor(soltatorGoRestInterface: SoltatorGoRestInterface): super(soltatorGoRestInterface)

}
