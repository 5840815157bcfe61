package listeners;

import java.io.File;

/** The screen behind the camera: what the camera reports to it and the preview it owns. */
public interface CameraListener {
    // The camera preview of the camera library (named as the camera code names it).
    net.sourceforge.opencamera.preview.Preview getPreview();

    boolean isFirstRun();

    void onCameraReady();

    void onCameraStateChanged(boolean isVideo);

    void onPictureTaken();

    void onImageSaved(File image);
}
