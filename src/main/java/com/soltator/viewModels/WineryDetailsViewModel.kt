/*
 * Holds winery screen state: a network result wrapping WineryData, a Winery LiveData, and the
 * injected SavedStateHandle and REST interface. The @JvmField properties are second names for
 * these same objects, so a post to wineryResponseLiveData reaches observers of wineryDataLiveData.
 */
package com.soltator.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ui2.NetworkResult
import com.soltator.databasemanager.vivinomodels.Winery
import com.soltator.retrofit.SoltatorGoRestInterface

class WineryDetailsViewModel(private val savedStateHandle: SavedStateHandle, private val api: SoltatorGoRestInterface): ViewModel() {

    val wineryDataLiveData = MutableLiveData<NetworkResult<WineryData>>()
    val wineryLiveData = MutableLiveData<Winery>()

    // The same state under the names the winery screen reads it by
    @JvmField
    val wineryApi: SoltatorGoRestInterface = api
    @JvmField
    val wineryResponseLiveData: MutableLiveData<NetworkResult<WineryData>> = wineryDataLiveData
    @JvmField
    val wineryNotifyLiveData: MutableLiveData<Winery> = wineryLiveData
    @JvmField
    val arguments: SavedStateHandle = savedStateHandle

    /**
     * As a data class it compares by id, SEO string and winery together.
     */
    data class WineryData(
        val wineryId: Long,
        val winerySeo:String,
        val winery: Winery
    )

}
