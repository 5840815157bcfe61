package com.soltator.viewmodels

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dispatch3.DispatchRunnable2
import kotlin.concurrent.thread

/** State of the capture screen: its pager page, permission requests and answers, and the picked image. */
class CapturePostPhotoViewModel : ViewModel() {

    /** A granted permission; StoragePermissionSuccess must stay first (its ordinal reloads the media). */
    enum class PermissionEvent {
        StoragePermissionSuccess,
        CameraPermissionSuccess
    }

    val navigation = MutableLiveData<Int>()
    val permissionRequests = MutableLiveData<List<String>>()
    val permissionResults = MutableLiveData<PermissionEvent>()
    @JvmField
    val imageBitmap = MutableLiveData<Bitmap>()

    // An image shared into the screen is decoded off the main thread (DispatchRunnable2 kind 28).
    fun handleIntent(intent: Intent) {
        @Suppress("DEPRECATION")
        val imageUri: Uri = intent.data ?: intent.getParcelableExtra(Intent.EXTRA_STREAM) ?: return
        thread { DispatchRunnable2(28, this, imageUri).run() }
    }
}
