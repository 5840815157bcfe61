package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.soltator.camera.CameraFragment;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.NonVintageLabelActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import app.camera.ScanSource;
import app.database.AppDatabase;
import app.jobs.LabelScanUploadJob;
import app.ui.ScanProgressFragment;
import app.ui2.VintageDetailsIntentBuilder;
import events.CaptureEvent;
import events.LabelImageSavedEvent;
import events.LabelScanEvent;
import events.WineListCaptureEvent;
import events.WineListScanEvent;
import soltator.web.app.R;
import uo.HideCameraEvent;
import uo.OpenMatchedVintageEvent;
import uo.OpenUnmatchedLabelEvent;
import uo.OpenWineDetailsFromImage;

/**
 * The label-scanning camera. Extras: "arg_mode" (a ScanSource) or "scan_mode" (its name), and
 * "KeyFlashStatus". The camera (CameraFragment) hands each picture on as an event, as does the
 * gallery import that stands in for the camera when its permission is denied, and a scan link's
 * label (ScanLabelJob): a saved label is uploaded and scanned in the scanning fragment, which ends
 * on the wine page or the unmatched label; a wine list goes to WineListScanActivity, a compared
 * bottle to the compare list.
 */
public class CaptureCameraActivity extends BaseActivity implements ScanProgressFragment.ScanHost {
    private static final int IMPORT_REQUEST = 2;

    public View dummyView;
    public View scanningFragmentContainer;
    public ScanSource scanSource = ScanSource.SINGLE;
    // A picture's bytes, stored and handed on by androidx.activity.ActionRunnable (case 15).
    public byte[] imageData;
    // The picture being scanned
    public File imageFile;
    // What ImageSaver stored for the last picture (a user vintage, or a compare), by local id
    public volatile long savedId = -1;
    public boolean importing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Screens taller than 4:3 use the full camera layout, as the retake screen does.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (dm.heightPixels / (float) dm.widthPixels > 4f / 3) {
            setContentView(R.layout.activity_camera);
        } else {
            setContentView(R.layout.activity_camera43);
        }
        dummyView = findViewById(R.id.dummy);
        scanningFragmentContainer = findViewById(R.id.scanning_fragment_container);
        scanSource = CameraFragment.readScanSource(getIntent());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new CameraFragment(), null).commit();
        }
        // Registered while the screen exists: a gallery import in front of it hands its picture here
        EventBus.getDefault().register(this);
    }

    // A camera that leaves takes no later picture: one that still listened until destroyed queued
    // a second upload of the next camera's label (deleting the first upload's scan on the server,
    // or rewriting the file while the other upload read it) and opened its results twice
    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!importing && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the camera permission the picture comes from the gallery, as the wine list
        // screens import one.
        if (requestCode == 1 && (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            importing = true;
            startActivityForResult(new Intent(this, ImportPictureActivity.class).putExtra("mode", scanSource), IMPORT_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMPORT_REQUEST && resultCode != RESULT_OK) {
            supportFinishAfterTransition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideCameraEvent event) {
        findViewById(R.id.camera_preview).post(new HideCameraOverlayRunnable(this));
    }

    /** A label was stored (ImageSaver): it is uploaded to be matched. */
    @Subscribe
    public void onEvent(LabelImageSavedEvent event) {
        savedId = event.id;
        if (ScanSource.QUICK_COMPARE.equals(scanSource)) {
            QuickCompare compare = AppDatabase.getQuickCompareDao().load(event.id);
            LabelScanUploadJob upload = new LabelScanUploadJob(compare.getLabel_id());
            // as a retried compare upload: matched, not added to the user's wines
            upload.autoMatch = compare.getUserVintage() != null;
            jobManager.addJobInBackground(upload);
        } else {
            UserVintage userVintage = AppDatabase.getUserVintageDao().load(event.id);
            jobManager.addJobInBackground(new LabelScanUploadJob(userVintage.getLocal_label_id()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CaptureEvent event) {
        showScan(event.file, event.accepted, event.flashOn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanEvent event) {
        showScan(event.file, event.accepted, event.flashOn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineListCaptureEvent event) {
        scanWineList(event.file, event.flashOn);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineListScanEvent event) {
        scanWineList(event.file, event.flashOn);
    }

    // The scanning fragment follows the label's upload and match; a compared bottle joins the list
    private void showScan(File file, boolean accepted, boolean flashOn) {
        if (ScanSource.QUICK_COMPARE.equals(scanSource)) {
            startActivity(new Intent(this, CompareWinesActivity.class));
            supportFinishAfterTransition();
            return;
        }
        UserVintage userVintage = AppDatabase.getUserVintageDao().load(savedId);
        if (userVintage == null) {
            return;
        }
        imageFile = file;
        findViewById(R.id.fragment_container).setVisibility(View.INVISIBLE);
        findViewById(R.id.shutter).setVisibility(View.GONE);
        scanningFragmentContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.scanning_fragment_container,
                ScanProgressFragment.newInstance(userVintage, accepted, true, flashOn)).commitAllowingStateLoss();
    }

    private void scanWineList(File file, boolean flashOn) {
        Intent intent = new Intent(this, WineListScanActivity.class);
        intent.putExtra("high_res_image", file);
        intent.putExtra("KeyFlashStatus", flashOn);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    /** The scan matched: the wine page of its vintage. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenMatchedVintageEvent event) {
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
        builder.setUserVintage(event.userVintage);
        builder.setLabelScan(event.userVintage.getLabelScan());
        builder.setVintageId(event.userVintage.getVintage_id());
        builder.launch();
        supportFinishAfterTransition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenUnmatchedLabelEvent event) {
        Intent intent = new Intent(this, NonVintageLabelActivity.class);
        intent.putExtra("local_label_id", event.labelScan.getLocal_id());
        intent.putExtra("LOCAL_USER_VINTAGE_ID", event.userVintage.getLocal_id());
        startActivity(intent);
    }

    /** The scan has no match to show: the scanned label, with what can be done about it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenWineDetailsFromImage event) {
        startActivity(new Intent(event.intent).setClass(this, NonVintageLabelActivity.class));
        supportFinishAfterTransition();
    }

    // Retake: back to the camera for a new picture
    @Override
    public void restartCapture() {
        Fragment scanning = getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
        if (scanning != null) {
            getSupportFragmentManager().beginTransaction().remove(scanning).commitAllowingStateLoss();
        }
        imageFile = null;
        scanningFragmentContainer.setVisibility(View.GONE);
        findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
        findViewById(R.id.shutter).setVisibility(View.VISIBLE);
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }

    // The scanning frame shows the picture; the camera is already hidden behind it.
    @Override
    public void onImageReady() {
    }
}
