/*
 * Hosts a tabbed pager for taking a photo or picking one from the gallery, hands the chosen image
 * to CropPhotoActivity, and passes the crop screen's result on to its own caller. onCreate first
 * wires the view model's LiveData observers, then builds the binding and pager, and last posts any
 * missing storage or camera permissions to permissionRequests. The observers fire only after
 * onCreate, so the binding and adapter they touch are set by then. Granted permissions come back
 * through onRequestPermissionsResult as permissionResults events, which refresh the pager. Both
 * image callbacks copy the aspect ratio and FROM_SCREEN extras from this screen's own intent into
 * the crop intent.
 */
package com.soltator.activities

import app.feed.CapturePagerAdapter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.capture.CapturePostPhotoBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.soltator.activityfeed.R
import com.soltator.camera.CameraPreviewFragment
import com.soltator.fragments.MediaStoreFragment
import com.soltator.viewmodels.CapturePostPhotoViewModel
import com.soltator.views.ViewUtils
import app.ui2.ViewModelHelper
import app.listeners2.TabSelectionListener
import app.views.ViewFinder
import java.io.File

class CapturePostPhotoActivity : BaseActivity(), CameraPreviewFragment.CameraPreviewListener,
    MediaStoreFragment.MediaStoreListener {
    private lateinit var binderView: CapturePostPhotoBinding
    lateinit var pagerAdapter: CapturePagerAdapter
    private lateinit var capturePostPhotoViewModel: CapturePostPhotoViewModel
    /**
     * A crop screen that ends with NO_RESULT, the same value 0 the platform uses for a cancelled
     * activity, leaves this screen open for another pick; any other code closes it.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode != NO_RESULT) {
            // The crop's answer (from settings, the cropped background) goes on to this screen's caller
            setResult(result.resultCode, result.data)
            supportFinishAfterTransition()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewModelHelper.getInstance()
        // Observe ViewModel
        capturePostPhotoViewModel = ViewModelProvider(this).get(CapturePostPhotoViewModel::class.java).apply {
            // Moves the pager to pages chosen by the view model; this uses binderView, which is
            // assigned later in onCreate but before LiveData delivers anything.
            navigation.observe(this@CapturePostPhotoActivity) { page ->
                binderView.pager.currentItem = page
            }
            // Request code 1 here must match the check in onRequestPermissionsResult.
            permissionRequests.observe(this@CapturePostPhotoActivity) { permissions ->
                ActivityCompat.requestPermissions(this@CapturePostPhotoActivity, permissions.toTypedArray(), 1)
            }
            // The event's type is ignored: any grant makes the adapter rebuild its pages.
            permissionResults.observe(this@CapturePostPhotoActivity) {
                pagerAdapter.notifyDataSetChanged()
            }
            // Now handle the arguments at the viewModel layer
            handleIntent(intent)
        }
        // Inflates activity; a missing child view is a fatal error
        val view = layoutInflater.inflate(R.layout.activity_capture_post_photo, null, false)
        // Returns Nothing, so each elvis below either yields a non-null view or throws with the
        // resource name of the missing id.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val appBar = ViewFinder.findChildViewById(R.id.appBar, view) as AppBarLayout? ?: missingView(R.id.appBar)
        val pager = ViewFinder.findChildViewById(R.id.pager, view) as ViewPager? ?: missingView(R.id.pager)
        val toolbar = ViewFinder.findChildViewById(R.id.tabanim_toolbar, view) as Toolbar?
            ?: missingView(R.id.tabanim_toolbar)
        val tabs = ViewFinder.findChildViewById(R.id.tabs, view) as TabLayout? ?: missingView(R.id.tabs)
        binderView = CapturePostPhotoBinding(view as ConstraintLayout, appBar, pager, toolbar, tabs)
        setContentView(binderView.root)
        setSupportActionBar(binderView.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }
        ViewUtils.setActionBarTypeface(this, binderView.toolbar)
        // Init views Pager
        pagerAdapter = CapturePagerAdapter(resources, supportFragmentManager)

        binderView.pager.adapter = pagerAdapter

        binderView.tabs.setupWithViewPager(binderView.pager)
        binderView.tabs.addOnTabSelectedListener(TabSelectionListener(this))

        // Only permissions not yet granted are collected; with both granted the list stays empty
        // and no request is posted.
        val permissionsToRequest: MutableList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest += Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest += Manifest.permission.CAMERA
        }
        if (permissionsToRequest.isNotEmpty()) {
            // postValue hands the list to the main thread, where the permissionRequests observer
            // above opens the system dialog.
            capturePostPhotoViewModel.permissionRequests.postValue(permissionsToRequest)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        capturePostPhotoViewModel.handleIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close icon set as the home indicator finishes with the shared-element transition;
        // the item still goes to super, so the return value is whatever the base class decides.
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // grantResults and permissions are parallel arrays, so index i pairs a permission with
            // its outcome; denied entries post nothing.
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Storage posts its event from the grant result alone, while the camera event
                    // also needs a fresh checkSelfPermission to report it granted.
                    if (Manifest.permission.READ_EXTERNAL_STORAGE == permissions[i]) {
                        capturePostPhotoViewModel.permissionResults.postValue(CapturePostPhotoViewModel.PermissionEvent.StoragePermissionSuccess)
                    } else if (Manifest.permission.CAMERA == permissions[i]
                        && ContextCompat.checkSelfPermission(
                            this,
                            permissions[i]
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        capturePostPhotoViewModel.permissionResults.postValue(CapturePostPhotoViewModel.PermissionEvent.CameraPermissionSuccess)
                    }
                }
            }
        }
    }

    /**
     * Missing extras fall back to 1.0f each, so a caller that sets neither gets a square 1:1 crop;
     * a caller passing X=4 and Y=3 gets a 4:3 frame.
     */
    private fun putCropAspectRatio(intent: Intent) {
        intent.putExtra("CROP_ASPECT_RATIO_X", getIntent().getFloatExtra("CROP_ASPECT_RATIO_X", 1.0f))
        intent.putExtra("CROP_ASPECT_RATIO_Y", getIntent().getFloatExtra("CROP_ASPECT_RATIO_Y", 1.0f))
    }

    /**
     * Gallery picks pass the content URL string and gallery_image=true, which makes the crop
     * screen parse the path as a Uri and hide its retake button.
     */
    override fun onGalleryImageSelected(contentUrl: String) {
        val intent = Intent(this@CapturePostPhotoActivity, CropPhotoActivity::class.java)
        putCropAspectRatio(intent)
        intent.putExtra("FROM_SCREEN", getIntent().getSerializableExtra("FROM_SCREEN"))
        intent.putExtra("given_image_path", contentUrl)
        intent.putExtra("gallery_image", true)
        resultLauncher.launch(intent)
    }

    /**
     * Camera shots send a file path without gallery_image, so the crop screen reads the path as a
     * File.
     */
    override fun onPhotoCaptured(file: File) {
        val intent = Intent(this@CapturePostPhotoActivity, CropPhotoActivity::class.java)
        putCropAspectRatio(intent)
        intent.putExtra("FROM_SCREEN", getIntent().getSerializableExtra("FROM_SCREEN"))
        intent.putExtra("given_image_path", file.path)
        resultLauncher.launch(intent)
    }

    companion object {
        /**
         * Same value as CropPhotoActivity.DEFAULT_RESULT, so a crop screen that finishes early is
         * treated as no result here.
         */
        const val NO_RESULT = 0

        // Change fullscreen state
        @JvmStatic
        fun CapturePostPhotoActivity.setFullscreen(isFullscreen: Boolean) {
            val actionBar = supportActionBar
            if (actionBar != null) {
                if (isFullscreen) {
                    actionBar.show()
                } else {
                    actionBar.hide()
                }
            }
            binderView.tabs.visibility = if (isFullscreen) View.VISIBLE else View.GONE
            window?.apply {
                // From API level R the status bar is shown through the window's insets controller;
                // older levels clear the deprecated fullscreen flag instead, so both values of
                // isFullscreen show the status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    insetsController?.show(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
                // Cleared first so that each call starts from the same state, then set again only
                // when isFullscreen is false, letting the layout extend past the screen's system
                // bar limits.
                clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                if (!isFullscreen) {
                    setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                }
            }
        }
    }
}
