// Stand-in for the open-source camera application's Preview (served by no registry), on a device
// with no camera: it shows a plain dark view, delivers no preview frames and reports no supported
// sizes, never tells the app that the camera is ready, and so never takes a picture. Field and method names are the ones the
// app's code uses; behaviour is worked out from those uses.
package net.sourceforge.opencamera.preview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import net.sourceforge.opencamera.cameracontroller.CameraController;

import java.util.Collections;
import java.util.List;

public class Preview {
    public final ApplicationInterface applicationInterface;
    public final View cameraSurface;

    // Focus state as the overlay reads it: 0 focusing, 1 focused, 2 failed; anything else draws no
    // focus frame. With no camera nothing is ever focused.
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
    }

    // The sizes the camera can take pictures at (the flag asks for the sizes of the current mode
    // when true); a device with no camera has none.
    public List<CameraController.Size> S(boolean forCurrentMode) {
        return Collections.emptyList();
    }

    // Reopens the camera so a new picture size takes effect; there is no camera to reopen.
    public void s0() {
    }

    // Called with true after the picture size changed (shows the new size); nothing to show.
    public void l0(boolean showToast) {
    }

    // Called with false after the picture size changed; nothing to change without a camera.
    public void w0(boolean value) {
    }

    public void setFlashMode(String flashValue) {
        this.flashValue = flashValue;
    }
}
