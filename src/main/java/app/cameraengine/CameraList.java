package app.cameraengine;

import android.hardware.Camera;

/** The device's cameras in the platform's order; facing values are CameraInfo.Facing's. */
public final class CameraList {
    public int size() {
        return Camera.getNumberOfCameras();
    }

    public int getFacing(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info.facing;
    }
}
