package com.soltator.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.soltator.camera.CameraFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.camera.ScanSource;
import soltator.web.app.R;
import uo.HideCameraEvent;

/**
 * The label-scanning camera. Extras: "arg_mode" (a ScanSource) or "scan_mode" (its name), and
 * "KeyFlashStatus". The camera (CameraFragment) hands each picture on as an event.
 */
public class CaptureCameraActivity extends BaseActivity {
    public View dummyView;
    public ScanSource scanSource = ScanSource.SINGLE;
    // A picture's bytes, stored and handed on by androidx.activity.b_2 (case 15).
    public byte[] imageData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Screens taller than 4:3 use the full camera layout, as the retake screen does.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (dm.heightPixels / (float) dm.widthPixels > 4.0 / 3) {
            setContentView(R.layout.activity_camera);
        } else {
            setContentView(R.layout.activity_camera43);
        }
        dummyView = findViewById(R.id.dummy);
        scanSource = CameraFragment.readScanSource(getIntent());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new CameraFragment(), null).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without the camera permission the screen cannot run.
        if (requestCode == 1 && (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HideCameraEvent event) {
        findViewById(R.id.camera_preview).post(new HideCameraOverlayRunnable(this));
    }
}
