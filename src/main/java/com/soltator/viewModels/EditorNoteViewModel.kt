/*
 * Holds the API client and a LiveData slot for a country-list network result; nothing in this
 * class fills that slot itself.
 */
package com.soltator.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.CountryManager
import com.soltator.retrofit.SoltatorGoRestInterface
import app.ui2.NetworkResult

class EditorNoteViewModel(internal val api: SoltatorGoRestInterface) : ViewModel() {
  val tag = EditorNoteViewModel::class.java.simpleName
  val countries = MutableLiveData<NetworkResult<CountryManager>>()
}
