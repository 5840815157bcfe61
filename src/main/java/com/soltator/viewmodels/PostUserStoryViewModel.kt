package com.soltator.viewmodels

import android.graphics.Color
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch3.DispatchRunnable2
import com.squareup.picasso.RequestCreator

/** State of the post-story screen, posted to PostUserStoryActivity's observers. */
class PostUserStoryViewModel : ViewModel() {

    enum class BlurryViewEvent {
        BlurryViewDelete
    }

    val charactersLeftText = MutableLiveData<String>()
    val charactersLeftColor = MutableLiveData<Int>()
    val submitting = MutableLiveData<Boolean>()
    val storyImageRequest = MutableLiveData<RequestCreator>()
    val inputEnabled = MutableLiveData<Boolean>()
    val pendingChanges = MutableLiveData<Int>()
    val mentionVisible = MutableLiveData<Boolean>()
    val blurryViewEvent = MutableLiveData<BlurryViewEvent>()
    val scrimAlpha = MutableLiveData<Float>()
    val sheetState = MutableLiveData<Int>()
    @JvmField
    val bottomSheetExpanded = MutableLiveData<Boolean>()

    // Shows how many of maxLength characters are left; red once none are.
    fun updateCharactersLeft(maxLength: Int, input: EditText) {
        val left = maxLength - input.length()
        charactersLeftText.postValue(left.toString())
        charactersLeftColor.postValue(if (left <= 0) Color.RED else Color.WHITE)
    }

    fun updateCharacterCount(maxLength: Int, input: EditText) {
        updateCharactersLeft(maxLength, input)
    }

    // DispatchRunnable2's default kind posts bottomSheetExpanded when the sheet sits near the top.
    fun createBlurryView(bottomSheet: NestedScrollView) {
        DispatchRunnable2(-1, bottomSheet, this).run()
    }
}
