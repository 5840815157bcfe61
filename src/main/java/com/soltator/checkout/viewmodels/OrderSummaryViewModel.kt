/*
 * Holds a LiveData of prefill network results and an optional REST interface. The no-argument
 * constructor leaves api null, so any code that uses it must handle that case.
 */
package com.soltator.checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.address.Prefill
import com.soltator.retrofit.SoltatorGoRestInterface
import app.ui2.NetworkResult

class OrderSummaryViewModel : ViewModel {
    @JvmField val prefill: MutableLiveData<NetworkResult<Prefill>> = MutableLiveData()
    @JvmField var api: SoltatorGoRestInterface? = null

    constructor(): super()

    constructor(soltatorGoRestInterface: SoltatorGoRestInterface): super() {
        this.api = soltatorGoRestInterface
    }

}
