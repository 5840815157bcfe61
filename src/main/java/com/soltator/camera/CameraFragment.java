package com.soltator.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import net.sourceforge.opencamera.preview.Preview;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.camera.CameraInterface;
import app.camera.ScanSource;
import events.CaptureEvent;
import events.WineListCaptureEvent;
import listeners.CameraListener;
import soltator.web.app.R;
import uo.HideCameraEvent;

/**
 * The camera of the capture screen: the camera library's preview, driven through CameraInterface.
 * A saved picture is handed on as a CaptureEvent (a WineListCaptureEvent for wine lists).
 */
public class CameraFragment extends Fragment implements CameraListener {
    public ScanSource scanSource = ScanSource.SINGLE;
    public CameraInterface cameraHandler;
    public Preview cameraPreview;

    // The scan source of a camera screen's intent: "arg_mode" holds a ScanSource, a scan link's
    // "scan_mode" names one; anything else scans a single label.
    public static ScanSource readScanSource(Intent intent) {
        if (intent == null) {
            return ScanSource.SINGLE;
        }
        if (intent.getSerializableExtra("arg_mode") instanceof ScanSource) {
            return (ScanSource) intent.getSerializableExtra("arg_mode");
        }
        String scanMode = intent.getStringExtra("scan_mode");
        if (scanMode != null) {
            for (ScanSource source : ScanSource.values()) {
                if (source.name().equalsIgnoreCase(scanMode)) {
                    return source;
                }
            }
        }
        return ScanSource.SINGLE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.scanSource = readScanSource(requireActivity().getIntent());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        this.cameraHandler = new CameraInterface(requireActivity(), savedInstanceState, this);
        this.cameraPreview = new Preview(this.cameraHandler, root);
        this.cameraHandler.setCaptureMode(this.scanSource);
        return root;
    }

    // The screen's shutter takes the picture
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View shutter = requireActivity().findViewById(R.id.shutter);
        if (shutter != null) {
            shutter.setOnClickListener(v -> this.cameraPreview.takePicture());
        }
    }

    // Read back by CameraInterface's constructor when the screen is recreated.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.cameraHandler != null) {
            outState.putInt("cameraId", this.cameraHandler.cameraId);
            outState.putInt("zoom_factor", this.cameraHandler.zoomFactor);
        }
    }

    @Override
    public Preview getPreview() {
        return this.cameraPreview;
    }

    // Every capture of this screen is stored.
    @Override
    public boolean isFirstRun() {
        return false;
    }

    // The screen's cover over the preview goes once the camera is ready.
    @Override
    public void onCameraReady() {
        EventBus.getDefault().post(new HideCameraEvent());
    }

    @Override
    public void onCameraStateChanged(boolean isVideo) {
    }

    @Override
    public void onPictureTaken() {
    }

    /** Null when the picture could not be written: nothing is handed on then. */
    @Override
    public void onImageSaved(File image) {
        if (image == null || (this.cameraHandler != null && this.cameraHandler.finishing)) {
            return;
        }
        Intent intent = getActivity() != null ? getActivity().getIntent() : null;
        boolean flashOn = intent != null && intent.getBooleanExtra("KeyFlashStatus", false);
        if (ScanSource.WINE_LIST.equals(this.scanSource)) {
            EventBus.getDefault().post(new WineListCaptureEvent(image, true, flashOn));
        } else {
            EventBus.getDefault().post(new CaptureEvent(image, true, flashOn));
        }
    }
}
