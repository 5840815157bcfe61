package app.utils

import androidx.lifecycle.MutableLiveData

// Signals an event that carries no value.
fun MutableLiveData<Void>.postEmpty() = postValue(null)
