// Stand-in for Stripe card scan's base scanning fragment (com.stripe:stripecardscan, which no
// registry serves). The camera and the scanning model are not rebuilt: the fragment only hears
// whether the camera permission was granted and hands that on to its subclass.
package com.stripe.android.stripecardscan.scanui;

import androidx.fragment.app.Fragment;

public abstract class ScanFragment extends Fragment {
    /** Told the outcome of the camera permission request. */
    public void onCameraPermissionResult(boolean granted) {
        if (granted) {
            onCameraReady();
        } else {
            onUserDeniedCameraPermission();
        }
    }

    protected abstract void onCameraReady();

    protected abstract void onUserDeniedCameraPermission();
}
