// Stand-in for the open-source camera application's capture type whose nested callback hears a
// captured bitmap (served by no registry); named from its one use, the app's onBitmapCaptured.
package net.sourceforge.opencamera.cameracontroller;

import android.graphics.Bitmap;

public final class BitmapCapture {
    public interface Callback {
        void onBitmapCaptured(Bitmap bitmap);
    }
}
