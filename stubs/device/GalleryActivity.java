// Stand-in for the device's gallery app (a device is not rebuilt): it answers a pick of an image
// (ACTION_GET_CONTENT of image/*, declared in the manifest) with the picture the device's camera
// sees (DeviceCamera), handed over as a file of its own, and closes. Cancelled when there is none.
package device;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        byte[] picture = DeviceCamera.takePicture();
        File file = new File(getCacheDir(), "gallery-" + System.currentTimeMillis() + ".jpg");
        try (OutputStream output = new FileOutputStream(file)) {
            if (picture == null) {
                throw new IOException("no picture");
            }
            output.write(picture);
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
