/*
 * Loads the image at the given Uri synchronously with Picasso and writes the bitmap to the file
 * tracked by the view model's externalUserUri, creating that file on first use; Picasso's blocking
 * get() must run off the main thread.
 */
package app.viewmodels

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.ui2.BitmapStore
import com.squareup.picasso.Picasso
import com.soltator.viewModels.SiSuViewModel
import java.io.File
import java.io.IOException

class SaveProfileImage(private val imageUri: Uri, private val viewModel: SiSuViewModel) {
    operator fun invoke() {
        try {
            if (!TextUtils.isEmpty(imageUri.toString())) {
                val bitmap = Picasso.get().load(imageUri).get()
                // The destination file is created once and then reused, so later saves overwrite
                // the same file.
                if (viewModel.externalUserUri == null) {
                    viewModel.externalUserUri = Uri.parse(BitmapStore.createImageFile().toString())
                }
                // If the stored Uri has no path, null is passed to saveBitmap.
                val destinationPath = if (viewModel.externalUserUri != null && viewModel.externalUserUri!!.path != null) File(viewModel.externalUserUri!!.path!!) else null
                BitmapStore.saveBitmap(bitmap, destinationPath)
            }
        } catch (e: IOException) {
            Log.e("SiSuViewModel", "error loading image")
        }
    }
}
