package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.views.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import app.session.TestBackend;
import soltator.web.app.R;

/** Job S1: the home screen's camera button opens the label camera, once the camera may be used. */
@RunWith(RobolectricTestRunner.class)
public class ScanFabTest {

    @Test
    public void theCameraButtonOpensTheLabelCamera() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FloatingActionMenu fab = home.findViewById(R.id.fab);
        View cameraButton = fab.getChildAt(fab.getChildCount() - 1);

        // Without the permission the app asks for it and opens nothing
        cameraButton.performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        cameraButton.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertTrue(String.valueOf(started), started != null && started.getComponent().getClassName().endsWith("CaptureCameraActivity"));
    }
}
