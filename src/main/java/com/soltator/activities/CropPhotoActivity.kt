/*
 * Crops one image, either a camera file or a gallery content URL, with uCrop, then returns the
 * cropped Uri to the caller or passes it to PostUserStoryActivity. onCreate builds the binding and
 * registers view model observers. It then checks the given_image_path extra and builds a
 * CropRequest aimed at a fixed cache file. Aspect ratio and uCrop options are merged into that
 * request before it is posted, and the cropRequests observer then places a UCropFragment in
 * fragment_container. The Use button asks that fragment to crop, and the fragment answers through
 * onCropFinish and loadingProgress, the same method the progressEvents observer drives.
 */
package com.soltator.activities

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import bindings.CropPhotoBinding
import com.soltator.CoreApplication
import com.soltator.activityfeed.R
import com.soltator.viewmodels.CropPhotoViewModel
import com.soltator.views.AnimationUtils
import com.soltator.views.databinding.ProgressBarFullscreenBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import app.ui2.BandSource
import app.ui2.ViewModelHelper
import crop.CropRequest
import app.views.ViewFinder
import java.io.File

class CropPhotoActivity : BaseActivity(), UCropFragmentCallback {
    internal lateinit var binderView: CropPhotoBinding
    internal lateinit var cropFragment: UCropFragment
    private lateinit var cropPhotoViewModel: CropPhotoViewModel
    /**
     * When the post screen comes back with DEFAULT_RESULT, recreate() rebuilds this activity from
     * the same intent, so the crop restarts on the original image; other result codes leave the
     * screen as it is.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == DEFAULT_RESULT) {
            recreate()
        }
    }
    /**
     * Set from the gallery_image extra; decides whether the path is read as a File or a Uri string
     * and whether retake is shown.
     */
    private var fromGallery: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the crop layout extend past the screen's system bar limits for the whole screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // Inflates activity; a missing child view is a fatal error
        val view = layoutInflater.inflate(R.layout.activity_crop_photo, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val cancel = ViewFinder.findChildViewById(R.id.cancel, view) as TextView? ?: missingView(R.id.cancel)
        val fragmentContainer = ViewFinder.findChildViewById(R.id.fragment_container, view) as FrameLayout?
            ?: missingView(R.id.fragment_container)
        val progressBarLayout = ViewFinder.findChildViewById(R.id.progressBarLayout, view)
            ?: missingView(R.id.progressBarLayout)
        val progressBar = ProgressBarFullscreenBinding.bind(progressBarLayout)
        val retake = ViewFinder.findChildViewById(R.id.retake, view) as ImageView? ?: missingView(R.id.retake)
        val use = ViewFinder.findChildViewById(R.id.use, view) as TextView? ?: missingView(R.id.use)
        binderView = CropPhotoBinding(view as ConstraintLayout, cancel, fragmentContainer, progressBar, retake, use)
        setContentView(binderView.root)

        ViewModelHelper.getInstance()
        // Observe ViewModel
        cropPhotoViewModel = ViewModelProvider(this).get(CropPhotoViewModel::class.java).apply {
            progressEvents.observe(this@CropPhotoActivity) { isLoading ->
                loadingProgress(isLoading)
            }
            // cropFragment is assigned only here, and each new request replaces the previous
            // fragment in the container.
            cropRequests.observe(this@CropPhotoActivity) { request ->
                cropFragment = UCropFragment.newInstance(request.options)
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, cropFragment)
                    .commit()
            }
        }

        // Unwraps given Url or File
        val imageFilePath = intent?.extras?.getString("given_image_path")
        fromGallery = intent?.extras?.getBoolean("gallery_image") ?: false
        // A camera launch with /a.jpg gets a File; a gallery launch keeps imageFile null and
        // relies on the Uri parse further down.
        val imageFile = if (fromGallery || imageFilePath.isNullOrEmpty()) null else File(imageFilePath)
        // An empty path, or a camera launch with no path, finishes at once with DEFAULT_RESULT,
        // which the capture screen treats as no result.
        if (imageFilePath?.isEmpty() == true || (!fromGallery && imageFile == null)) {
            setResult(DEFAULT_RESULT)
            supportFinishAfterTransition()
            return
        }

        // Set Buttons onclick
        binderView.cancel.setOnClickListener { onBackPressed() }
        // Retake, like cancel, only goes back without setting a result, so the capture screen gets
        // the platform's cancelled code 0 and stays open.
        binderView.retake.setOnClickListener { onBackPressed() }
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift for
        // gallery images.
        binderView.retake.visibility = if (fromGallery) View.INVISIBLE else View.VISIBLE
        // Depends on cropFragment having been created by the cropRequests observer.
        binderView.use.setOnClickListener { cropFragment.cropAndSaveImage() }

        // Prepares source & destination
        var cropRequest: CropRequest? = null
        if (imageFile != null) {
            val source: Uri = Uri.fromFile(imageFile)
            // The destination name is fixed, so each crop overwrites the previous output in the
            // cache directory.
            val destination: Uri = Uri.fromFile(File(cacheDir, "feed_cropped_image.jpg"))
            cropRequest = CropRequest(source, destination)
        }
        // Reached for gallery launches: the path is a content URL string, parsed rather than
        // wrapped as a File.
        if (cropRequest == null && !imageFilePath.isNullOrEmpty()) {
            val uri = Uri.parse(imageFilePath)
            cropRequest = CropRequest(
                uri,
                Uri.fromFile(File(cacheDir, "feed_cropped_image.jpg"))
            )
        }
        if (cropRequest != null) {
            // Read as the capture screen copied them, again defaulting to 1.0f, so absent extras
            // give a 1:1 crop frame.
            val aspectX = intent.getFloatExtra("CROP_ASPECT_RATIO_X", 1.0f)
            val aspectY = intent.getFloatExtra("CROP_ASPECT_RATIO_Y", 1.0f)
            cropRequest.options.putFloat("com.yalantis.ucrop.AspectRatioX", aspectX)
            cropRequest.options.putFloat("com.yalantis.ucrop.AspectRatioY", aspectY)
        }

        // uCrop option keys: a max bitmap size of 1000, JPEG output at quality 100, and the ruby
        // color for the active controls widget.
        val options = Bundle().apply {
            putInt("com.yalantis.ucrop.MaxBitmapSize", 1000)
            putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
            putInt("com.yalantis.ucrop.CompressionQuality", 100)
            putInt(
                "com.yalantis.ucrop.UcropColorControlsWidgetActive",
                ContextCompat.getColor(this@CropPhotoActivity, R.color.ruby)
            )
        }

        cropRequest?.let { request: CropRequest ->
            options
                .also {
                    // putAll copies these keys onto the request's own options; they differ from
                    // the aspect ratio keys, so both sets survive.
                    request.options.putAll(it)
                }
        }

        // postValue delivers on the main thread after onCreate returns, and the observer then
        // builds the crop fragment.
        cropRequest?.also { cropPhotoViewModel.cropRequests.postValue(it) }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult) {
        // Result was ok. Now gets the URI of cropped image.
        // Then, calls for next screen passing this URI as the newly cropped image.
        // After that, clears current screen data
        when (result.mResultCode) {
            // A RESULT_OK whose data lacks EXTRA_OUTPUT_URI does nothing.
            RESULT_OK -> {
                val resultUri = result.mResultData.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
                if (resultUri != null) {
                    // A settings caller gets the Uri straight back as the result data, which
                    // CapturePostPhotoActivity forwards to its own caller; other callers go on to
                    // the post screen, whose return resultLauncher handles.
                    if (BandSource.SETTINGS == intent.getSerializableExtra("FROM_SCREEN")) {
                        setResult(RESULT_OK, Intent().apply { data = resultUri })
                        supportFinishAfterTransition()
                    } else {
                        // Starts post capture screen
                        val postUserStoryActivityIntent = Intent(
                            this,
                            PostUserStoryActivity::class.java
                        ).apply {
                            data = resultUri
                        }
                        resultLauncher.launch(postUserStoryActivityIntent)
                        clearScreenData()
                    }
                }
            }
            UCrop.RESULT_ERROR -> {
                // The error arrives as a Serializable extra; a Throwable has its message logged
                // and toasted, otherwise a generic error string is shown.
                val error = result.mResultData.getSerializableExtra(UCrop.EXTRA_ERROR) as Throwable?
                if (null != error) {
                    Log.e("CropPhotoActivity", "handleCropError: ", error)
                    CoreApplication.showToastMessage(error.message)
                } else {
                    CoreApplication.showToast(R.string.error)
                }
            }
        }
    }

    /**
     * Called by the uCrop fragment through UCropFragmentCallback and by the progressEvents
     * observer; AnimationUtils animates the showing and hiding.
     */
    override fun loadingProgress(shouldShow: Boolean) {
        if (shouldShow) {
            AnimationUtils.showView(binderView.progressBar.progressBarContainer)
        } else {
            AnimationUtils.hideView(binderView.progressBar.progressBarContainer)
        }
    }

    companion object {
        /**
         * Used both as the early-exit result and as the post screen's result that triggers
         * recreate().
         */
        const val DEFAULT_RESULT = 0
    }


    /**
     * Ends this screen's progress once the post screen has the image. The crop request stays: its
     * observer builds the crop from it and takes no empty one.
     */
    private fun clearScreenData() {
        cropPhotoViewModel.progressEvents.value = false
    }
}
