// Stand-in for the device's camera sensor (a device is not rebuilt): every camera of the device sees
// the JPEG in the image file that the system property soltator.camera.image names, by default the
// sample label photo beside this file (stubs/device/label.jpg, read from the folder the program runs
// in). The label camera's library (net.sourceforge.opencamera Preview), the platform camera screens
// (app/cameraengine/CameraView, whose platform camera hands over no picture under Robolectric) and
// the gallery stand-in (GalleryActivity) all take their picture from here.
package device;

import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class DeviceCamera {
    public static final String IMAGE_PROPERTY = "soltator.camera.image";

    private DeviceCamera() {
    }

    /** The JPEG bytes of a picture taken now; null when the image file cannot be read. */
    public static byte[] takePicture() {
        String path = System.getProperty(IMAGE_PROPERTY, "stubs/device/label.jpg");
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException e) {
            Log.e("DeviceCamera", "cannot read the camera image " + path, e);
            return null;
        }
    }
}
