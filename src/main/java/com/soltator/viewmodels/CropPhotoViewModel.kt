package com.soltator.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import crop.CropRequest

/** Carries the crop screen's requests and its progress flag to CropPhotoActivity. */
class CropPhotoViewModel : ViewModel() {
    val progressEvents = MutableLiveData<Boolean>()
    val cropRequests = MutableLiveData<CropRequest>()
}
