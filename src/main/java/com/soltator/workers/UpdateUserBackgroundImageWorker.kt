/*
 * Uploads the picture at a file URI as the current user's profile background and caches the
 * resulting image URL. The file is decoded to a bitmap, compressed to JPEG, Base64-encoded into
 * the "background_image" property and sent with updateUserSettings. A null file or an undecodable
 * image skips the upload and still finishes the work.
 */
package com.soltator.workers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import androidx.work.WorkerParameters
import com.google.gson.JsonObject
import com.soltator.CoreApplication
import com.soltator.restmanager.vivinomodels.UserBackend
import common.FileUriHelper
import app.ui2.ImageUrlHelper
import java.io.ByteArrayOutputStream
import java.io.IOException

class UpdateUserBackgroundImageWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun doConnectedWork(): Result {
        val uri = inputData.getString("uri")

        // A null or empty uri fails the work with no retry.
        if (TextUtils.isEmpty(uri)) {
            return Result.Failure()
        }

        try {
            val file = FileUriHelper.getFile(uri);
            if (file != null) {
                val image = BitmapFactory.decodeFile(file.absolutePath)
                if (image != null) {
                    val stream = ByteArrayOutputStream()
                    // JPEG quality is 80 on the 0 to 100 scale.
                    image.compress(Bitmap.CompressFormat.JPEG, 80, stream)

                    val imageArray = stream.toByteArray()
                    val body = JsonObject()
                    // Base64.DEFAULT wraps the output with line breaks.
                    body.addProperty("background_image", Base64.encodeToString(imageArray, Base64.DEFAULT));

                    val response = api.updateUserSettings(CoreApplication.getCurrentUserId(), body).execute()
                    if (response.isSuccessful) {
                        // The !! throws a NullPointerException on an empty body, and the
                        // IOException handler below does not catch it.
                        val userBackend: UserBackend = response.body()!!
                        // A response with no image, or with this default image location, counts as
                        // having no custom background, so the cached preference is cleared.
                        if (userBackend.background_image == null
                                || "//images.app.example/users/backgrounds/default_1.jpg" == userBackend.background_image.getLocation()) {
                            preferences.edit().remove("preference_profile_background").apply()
                        } else {
                            preferences.edit().putString("preference_profile_background", ImageUrlHelper.getFullUrl(userBackend.background_image.getLocation())).apply()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException leads to a retry; an unsuccessful response finishes the work with
            // preferences untouched.
            return Result.Retry()
        }

        return finishWork()
    }
}
