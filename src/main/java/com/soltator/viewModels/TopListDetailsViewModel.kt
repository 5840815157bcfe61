/*
 * Holds one top list's network result as LiveData, plus a log tag, and keeps the injected REST
 * interface private.
 */
package com.soltator.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui2.NetworkResult
import com.soltator.restmanager.vivinomodels.TopListBackend
import com.soltator.retrofit.SoltatorGoRestInterface

class TopListDetailsViewModel(private val api: SoltatorGoRestInterface): ViewModel() {
    val topListLiveData = MutableLiveData<NetworkResult<TopListBackend>>()
    val logTag = "TopListDetailsViewModel"
}
