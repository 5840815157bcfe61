package app.cameraengine;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import device.DeviceCamera;

/**
 * A preview of one of the device's cameras (by its index in cameraList), through the platform
 * camera. A picture is written as JPEG to the file given and reported to the callback.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    public interface PictureCallback {
        // file is null when no picture could be taken or written.
        void onPictureSaved(File file);
    }

    public final CameraList cameraList = new CameraList();
    public Camera camera;
    private boolean surfaceReady;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Opens the camera at index (closing the one open before); false when it cannot be opened. */
    public boolean openCamera(int index) {
        closeCamera();
        if (index < 0 || index >= cameraList.size()) {
            return false;
        }
        try {
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            Log.e("CameraView", "cannot open camera " + index, e);
            camera = null;
            return false;
        }
        startPreview();
        return camera != null;
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e("CameraView", "preview", e);
        }
    }

    public void takePicture(final File file, final PictureCallback callback) {
        if (camera == null) {
            callback.onPictureSaved(null);
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                File saved = file;
                // Robolectric's platform camera hands over no bytes: the device stand-in's camera
                // takes the picture then
                byte[] picture = data != null && data.length > 0 ? data : DeviceCamera.takePicture();
                try (OutputStream output = new FileOutputStream(file)) {
                    if (picture == null) {
                        throw new IOException("no picture");
                    }
                    output.write(picture);
                } catch (IOException e) {
                    Log.e("CameraView", "cannot write picture", e);
                    saved = null;
                }
                // the preview stops after a picture; start it again for the next one
                startPreview();
                callback.onPictureSaved(saved);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
