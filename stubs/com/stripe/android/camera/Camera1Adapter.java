// Stand-in for Stripe camera-core's Camera1Adapter (com.stripe:camera-core is served by no
// registry): the camera device adapter, on a device with no camera. The app's R8 lambda groups
// call the library's own lambda bodies under the names below; with no camera each has nothing to do.
package com.stripe.android.camera;

public class Camera1Adapter {
    public static void b(Camera1Adapter adapter) {
    }

    public static void c(Camera1Adapter adapter) {
    }

    public static void e(Camera1Adapter adapter) {
    }

    // A wait for the camera was interrupted: nothing was opened, so nothing is released.
    public static void f(Camera1Adapter adapter, InterruptedException e) {
    }
}
