package app.ui2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Kotlin callers reach ViewModelHelper's static lookup through its instance; these give them the
// same call, typed: the view model is scoped to the activity.
fun <T : ViewModel> ViewModelHelper.getViewModel(activity: FragmentActivity, modelClass: Class<T>): T =
    ViewModelProvider(activity).get(modelClass)

fun <T : ViewModel> ViewModelHelper.get(activity: FragmentActivity, modelClass: Class<T>): T =
    ViewModelProvider(activity).get(modelClass)
