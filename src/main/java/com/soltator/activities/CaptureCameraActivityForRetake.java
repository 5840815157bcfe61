/*
 * Drives a camera screen for retaking the photo of one existing label scan: it loads the scan and
 * its user vintage, shows a camera fragment, and on capture overlays a scanning fragment that
 * calls back through ScanningFragmentForRetake.ScanningCallback. Events from the EventBus drive
 * the flow, so they are only received between onStart and onStop. retryUpload queues deletion of
 * the old vintage and label, points the scan at the new photo and clears its ids. It then queues a
 * fresh upload. showCamera and hideCamera swap the camera and scanning containers, and
 * captureTimeMillis sets a minimum time that the scanning view stays on screen.
 */
package com.soltator.activities;

import app.util.NetworkUtils;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.camera.CameraFragmentForRetake;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.ScanningFragmentForRetake;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;

import java.io.File;

import ui.keyboard.CameraConfig;

import org.greenrobot.eventbus.ThreadMode;

import app.ui2.BitmapStore;

import app.listeners2.ActivityCancelListener;

import app.jobs.CheckQueuedScansJob;
import app.jobs.DeleteLabelJob;
import app.jobs.DeleteUserVintageJob;
import app.jobs.LabelScanUploadJob;
import app.jobs.SavePhotoJob;

import uo.CountryCallback;
import uo.CountryListAdapter;
import uo.HideCameraEvent;
import uo.LabelCapturedEvent;
import uo.LabelScanQueuedEvent;
import uo.PhotoCapturedEvent;
import uo.RetakeUploadEvent;
import uo.ScanQueueEvent;

import app.database.AppDatabase;

import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.ActivityCompat;

public class CaptureCameraActivityForRetake extends BaseActivity implements ScanningFragmentForRetake.ScanningCallback {

    private static final String TAG = "CaptureCameraActivityForRetake";

    /**
     * Loaded in onCreate from the label scan; the capture and upload handlers below dereference it
     * without a null check, which relies on onCreate having finished the activity when it is
     * missing.
     */
    public UserVintage userVintage;

    /**
     * Set from each PhotoCapturedEvent and read by getImageFile and retryUpload.
     */
    public File imageFile;

    public View dummyView;
    public View scanningFragmentContainer;
    /**
     * Comes from the "local_label_id" extra, and is -1 when the extra is absent.
     */
    public Long localLabelId;
    /**
     * Stays 0 until the first capture, so showCamera then takes its immediate path.
     */
    public long captureTimeMillis;

    @Subscribe
    public void onEvent(ScanQueueEvent event) {
        CheckQueuedScansJob job = new CheckQueuedScansJob(event.data);
        jobManager.addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideCameraEvent event) {
        // Posting through the preview view queues the hide on the main thread after work already
        // pending for that view.
        findViewById(R.id.camera_preview).post(new HideRetakeOverlayRunnable(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Screens taller than 4:3 use the full camera layout
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, 1080x1920 gives 1.78 and the full layout, while 768x1024 gives exactly
        // 1.333, which is not greater, so it gets the 4:3 layout.
        float ratio = dm.heightPixels / (float) dm.widthPixels;
        if (ratio > 4f / 3) {
            this.setContentView(R.layout.activity_camera);
        } else {
            this.setContentView(R.layout.activity_camera43);
        }
        scanningFragmentContainer = findViewById(R.id.scanning_fragment_container);
        dummyView = findViewById(R.id.dummy);
        Intent intent = getIntent();
        localLabelId = intent.getLongExtra("local_label_id", -1);

        LabelScan labelScan = AppDatabase.getLabelScanDao().load(localLabelId);
        // Both lookups end the activity early, so the rest of the class can assume a label scan
        // with a user vintage.
        if (labelScan == null) {
            Log.w(TAG, "no label");
            supportFinishAfterTransition();
            return;
        }
        userVintage = labelScan.getUserVintage();
        if (userVintage == null) {
            Log.w(TAG, "no user vintage");
            supportFinishAfterTransition();
            return;
        }

        // On recreation the fragment manager restores the existing camera fragment, so adding one
        // again would stack a second camera.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, new CameraFragmentForRetake(), null);
            ft.commit();
        }

        // The stored count of screen shows is sent as the event's "Event occurences" value; a
        // failure to track is only logged, so the screen still opens.
        Integer NumberofCameraCapture = Analytics.getInstance().getEventCount(AnalyticsEvent.CAMERA_FLOW_SCREEN_SHOW);
        try {
            Analytics.getInstance().trackEvent(AnalyticsEvent.CAMERA_FLOW_SCREEN_SHOW, "Event occurences", NumberofCameraCapture);

        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is checked on every resume, so revoking the permission while paused asks again.
        // Request code 1 ties the answer to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        // Unregistering here pairs with onStart, so no event handler runs while the activity is
        // stopped.
        EventBus.getDefault().unregister(this);
        // Turn the flash off on exit
        CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cameraFragment != null) {
            cameraFragment.cameraPreview.setFlashMode("flash_off");
        }
        super.onStop();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // An empty result array means the request was interrupted, and it is treated like
                // a denial: either way the screen closes, since it cannot work without the camera.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        supportFinishAfterTransition();
                    }
                } else {
                    supportFinishAfterTransition();
                }
                break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // While the scanning overlay is visible, back returns to the camera instead of leaving.
        if (scanningFragmentContainer.getVisibility() == View.VISIBLE) {
            showCamera();
        } else {
            CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (cameraFragment != null) {
                // Flags the camera handler as finishing before the default back handling closes
                // the activity.
                cameraFragment.cameraHandler.setFinishing(true);
            }
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountryCallback event) {
        CameraConfig.show(this, event.title, event.message, event.action, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoCapturedEvent event) {
        UserVintage userVintage = this.userVintage;
        File file = event.file;
        boolean accepted = event.accepted;

        // Kept for getImageFile and a later retryUpload.
        imageFile = file;
        scanningFragmentContainer.setVisibility(View.VISIBLE);
        Fragment newFragment = new ScanningFragmentForRetake();
        Bundle bundle = new Bundle();
        // The scanning fragment gets the vintage's local id and whether the capture was accepted.
        bundle.putLong("wine_id", userVintage.getLocal_id());
        bundle.putBoolean("accepted", accepted);
        newFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.scanning_fragment_container, newFragment, null);
        ft.commit();
        // Recorded after the overlay is shown; showCamera uses it to keep the scanning view up for
        // at least 2000 ms.
        captureTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final File getImageFile() {
        return imageFile;
    }

    @Override
    public final void retryUpload() {
        // The delete jobs are built while the vintage and scan still hold their old ids, before
        // those ids are nulled below.
        DeleteUserVintageJob deleteUserVintageJob = new DeleteUserVintageJob(userVintage.getId());
        jobManager.addJob(deleteUserVintageJob);
        DeleteLabelJob deleteLabelJob = new DeleteLabelJob(
                userVintage.getLabelScan().getId(),
                userVintage.getLabelScan().getProcessing_id());
        jobManager.addJob(deleteLabelJob);

        userVintage.getLabelScan().setMatch_status(MatchStatus.RetryFailedUpload);

        WineImage wineImage = new WineImage();
        wineImage.setLocation(imageFile.getName());
        wineImage.setVariation_large(Uri.parse("file://" + BitmapStore.getPhotoDirectory() + imageFile.getName()));
        AppDatabase.getWineImageDao().insertOrReplace(wineImage);

        userVintage.getLabelScan().setUser_id(CoreApplication.getCurrentUserId());
        userVintage.getLabelScan().setWineImage(wineImage);
        userVintage.getLabelScan().update();

        // Clearing the ids after the deletes are queued leaves only local records, so the upload
        // job works from the local id.
        userVintage.setId(null);
        userVintage.update();

        userVintage.getLabelScan().setId(null);
        userVintage.getLabelScan().update();

        EventBus.getDefault().post(new RetakeUploadEvent());
        LabelScanUploadJob labelScanUploadJob = new LabelScanUploadJob(userVintage.getLabelScan().getLocal_id());
        jobManager.addJob(labelScanUploadJob);
        EventBus.getDefault().post(new LabelScanQueuedEvent(userVintage.getLabelScan().getLocal_id()));

        // Online, a cancelable progress dialog stays up while uploading. Offline, the activity
        // closes right away and the upload stays queued.
        if (NetworkUtils.isOnline()) {
            ProgressDialog.show(this,
                    null,
                    getString(R.string.uploading_photo_string),
                    true,
                    true,
                    new ActivityCancelListener(this, 0));
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public final void showCamera() {
        final CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cameraFragment != null) {
            dummyView.setVisibility(View.VISIBLE);
            dummyView.animate().alpha(1);

            final View container = findViewById(R.id.fragment_container);
            // For example, a capture 500 ms ago gives a delay of captureTimeMillis - (now - 2000)
            // = 1500 ms, so the scanning frame shows for 2000 ms in total. A capture more than
            // 2000 ms ago switches at once.
            if (captureTimeMillis > (System.currentTimeMillis() - 2000)) {
                //Delay the switch to the camera to ensure minimum time showing the scanning frame
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanningFragmentContainer.setVisibility(View.INVISIBLE);

                        container.setVisibility(View.VISIBLE);
                        container.setAlpha(1);
                        // The camera fragment's onResume is called directly, pairing with the
                        // onPause call in hideCamera.
                        cameraFragment.onResume();
                    }
                }, captureTimeMillis - (System.currentTimeMillis() - 2000));
            } else {
                scanningFragmentContainer.setVisibility(View.INVISIBLE);

                container.setVisibility(View.VISIBLE);
                container.setAlpha(1);
                cameraFragment.onResume();
            }
        } else {
            // If no camera fragment exists, a new one is added instead of revealing the container.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, new CameraFragmentForRetake(), null);
            ft.commit();
        }
    }

    @Override
    public final void hideCamera() {
        // Nothing is touched once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        Fragment f = getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
        View scanningView = f.getView();
        if (scanningView != null) {
            scanningView.setAlpha(1);
        }

        View containerView = findViewById(R.id.fragment_container);
        if (containerView != null) {
            containerView.setVisibility(View.INVISIBLE);
        }
        // The camera fragment is paused by hand while the scanning view covers it; showCamera
        // resumes it.
        CameraFragmentForRetake cameraFragment = (CameraFragmentForRetake) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (cameraFragment != null) {
            cameraFragment.onPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelCapturedEvent event) {
        // The "First photo" event is tracked only while the GA_LabelCaptured preference is false
        // and the device is online.
        boolean labelCaptured = PreferenceStore.getBoolean("GA_LabelCaptured", false);
        if (NetworkUtils.isOnline() && !labelCaptured) {
            Analytics.getInstance().trackEvent("First photo", "First photo");
            android.support.v4.media.e_2.m(PreferenceStore, "GA_LabelCaptured", true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountryListAdapter event) {
        // The photo is saved only when the "save_photo" preference is on and write permission is
        // granted. The name is the label_hint string, "_", and the current time in whole seconds,
        // so 1234567 ms gives "<hint>_1234.jpg".
        boolean shouldStorePhoto = PreferenceStore.getBoolean("save_photo", false);
        if (shouldStorePhoto && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            String hintText = getApplicationContext().getString(R.string.label_hint);
            String filename = hintText + "_" + System.currentTimeMillis() / 1000 + ".jpg";
            SavePhotoJob job = new SavePhotoJob(event.image, filename);
            jobManager.addJob(job);
        }
    }
}
