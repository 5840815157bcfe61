package com.soltator.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

import app.cameraengine.CameraInfo;
import app.cameraengine.CameraView;
import app.ui2.BitmapStore;

/**
 * A camera preview that takes one photo at a time and hands it to its host activity, which
 * implements CameraPreviewListener. The switch-camera button (ClickDispatcher 12) flips
 * useFrontCamera and opens another camera through cameraView.
 */
public class CameraPreviewFragment extends Fragment {
    public interface CameraPreviewListener {
        void onPhotoCaptured(File file);
    }

    // The camera in use, by its index in cameraView.cameraList.
    public static final class CameraSettings {
        public int cameraIndex;
    }

    public boolean useFrontCamera;
    public CameraView cameraView;
    public final CameraSettings cameraSettings = new CameraSettings();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cameraView = new CameraView(inflater.getContext());
        // start on the first camera facing the wanted way, as the switch button picks one
        int count = cameraView.cameraList.size();
        int wanted = useFrontCamera ? CameraInfo.Facing.FACING_FRONT : CameraInfo.Facing.FACING_BACK;
        for (int index = 0; index < count; index++) {
            if (cameraView.cameraList.getFacing(index) == wanted) {
                cameraSettings.cameraIndex = index;
                break;
            }
        }
        return cameraView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without the permission no camera opens; the host asks for it.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraView.openCamera(cameraSettings.cameraIndex);
        }
    }

    @Override
    public void onPause() {
        cameraView.closeCamera();
        super.onPause();
    }

    /** The photo goes to the host activity; a photo that could not be taken is not handed on. */
    public void takePicture() {
        File file;
        try {
            file = BitmapStore.createImageFile();
        } catch (IOException e) {
            Log.e("CameraPreviewFragment", "cannot create image file", e);
            return;
        }
        cameraView.takePicture(file, new CameraView.PictureCallback() {
            @Override
            public void onPictureSaved(File saved) {
                if (saved != null && getActivity() instanceof CameraPreviewListener) {
                    ((CameraPreviewListener) getActivity()).onPhotoCaptured(saved);
                }
            }
        });
    }
}
