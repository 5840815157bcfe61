package com.soltator.checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.session.UserSession
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.restmanager.vivinomodels.PickupLocations
import com.soltator.retrofit.SoltatorGoRestInterface

/**
 * The pickup locations around the map's center and the session country's address format, as
 * LocationPickerFragment fetches them.
 */
class LocationPickerViewModel(@JvmField val api: SoltatorGoRestInterface) : ViewModel() {

    @JvmField
    val pickupLocations = MutableLiveData<PickupLocations>()

    @JvmField
    val addressFormat = MutableLiveData<AddressFormat>()

    constructor() : this(UserSession.getRestInterface())
}
