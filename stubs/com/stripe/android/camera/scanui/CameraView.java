// Stand-in for Stripe camera-core's scan-screen CameraView (served by no registry). The app's R8
// lambda group calls the library's own lambda body b; with no camera there is no preview to lay out.
package com.stripe.android.camera.scanui;

public class CameraView {
    public static void b(CameraView view) {
    }
}
