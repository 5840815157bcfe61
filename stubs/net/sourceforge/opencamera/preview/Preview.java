// Stand-in for the open-source camera application's Preview (served by no registry), on the device
// stand-in's camera (device.DeviceCamera): a plain dark view for the preview, one supported picture
// size, the camera ready as soon as the view is shown (the app hears it through its interface's
// d0), and on the shutter (takePicture) the JPEG the camera sees, handed to the app through its
// interface's picture callback G(data, date) as the library hands a taken picture on. Field and
// method names are the ones the app's code uses; behaviour is worked out from those uses.
package net.sourceforge.opencamera.preview;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import net.sourceforge.opencamera.cameracontroller.CameraController;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import device.DeviceCamera;

public class Preview {
    public final ApplicationInterface applicationInterface;
    public final View cameraSurface;

    // Focus state as the overlay reads it: 0 focusing, 1 focused, 2 failed; anything else draws no
    // focus frame. The stand-in's camera has a fixed focus.
    public int q4 = 3;
    // When the focus began (-1: never).
    public long p4 = -1L;
    // Whether a touched focus point (m4, n4) is set.
    public boolean l4;
    public int m4;
    public int n4;

    public String flashValue = "flash_off";

    public Preview(ApplicationInterface applicationInterface, ViewGroup parent) {
        this.applicationInterface = applicationInterface;
        this.cameraSurface = new View(parent.getContext());
        this.cameraSurface.setBackgroundColor(Color.BLACK);
        parent.addView(this.cameraSurface);
        // The camera opens once the preview is on screen
        this.cameraSurface.post(applicationInterface::d0);
    }

    // The sizes the camera can take pictures at (the flag asks for the sizes of the current mode
    // when true): the stand-in's camera has one.
    public List<CameraController.Size> S(boolean forCurrentMode) {
        return Collections.singletonList(new CameraController.Size(1280, 960));
    }

    // Reopens the camera so a new picture size takes effect; the stand-in's camera has one size.
    public void s0() {
    }

    // Called with true after the picture size changed (shows the new size); nothing to show.
    public void l0(boolean showToast) {
    }

    // Called with false after the picture size changed; nothing to change with one size.
    public void w0(boolean value) {
    }

    public void setFlashMode(String flashValue) {
        this.flashValue = flashValue;
    }

    // The shutter: the picture the camera sees goes to the app's picture callback.
    public void takePicture() {
        byte[] picture = DeviceCamera.takePicture();
        if (picture == null) {
            Log.e("Preview", "the camera took no picture");
            return;
        }
        applicationInterface.G(picture, new Date());
    }
}
