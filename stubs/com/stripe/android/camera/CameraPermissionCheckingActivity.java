// Stand-in for Stripe camera-core's CameraPermissionCheckingActivity (served by no registry). The
// app's dialog lambda group calls the library's own dialog-button body E2; the stand-in closes the
// dialog (nothing in the app subclasses this activity, so the body is not worked out further).
package com.stripe.android.camera;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CameraPermissionCheckingActivity extends AppCompatActivity {
    public static void E2(CameraPermissionCheckingActivity activity, DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
