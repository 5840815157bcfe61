package com.soltator.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.LaunchActivity;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.fragments.ScanningFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.ScanRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job S4: where the camera may not be used, the label camera imports a photo from the gallery
 * instead; the picked photo is scanned as a picture of the camera is. A cancelled pick closes the
 * camera with nothing stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportPictureScanTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        ScanRun.closeAll();
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    // Signed in earlier, the user taps a scan link, which starts the app: it opens the label camera,
    // whose camera the user does not allow
    private static CaptureCameraActivity deniedCamera(long userId) {
        AppRun.signIn(userId, "s4-" + userId + "@scan.example");
        shadowOf(CoreApplication.instance).denyPermissions(Manifest.permission.CAMERA);
        LaunchActivity.firstLaunch.set(true);
        Activity home = ScanRun.launch(AppRun.link("https://www.wineapp.example/market?scan_mode=SINGLE"));
        CaptureCameraActivity camera = (CaptureCameraActivity) ScanRun.launch(ScanRun.nextStarted(home, CaptureCameraActivity.class.getName()));
        String[] asked = shadowOf(camera).getLastRequestedPermission().requestedPermissions;
        camera.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        return camera;
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsScannedAsTheLabel() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\","
                + " \"processing_id\": \"s4-7105\"}, \"v/9.0.0/get-label?processing_id=s4-7105\": {\"match_status\": \"NotFound\"}}").getAsJsonObject());
        CaptureCameraActivity camera = deniedCamera(7105L);
        ImportPictureActivity importer = ScanRun.answer((ImportPictureActivity) ScanRun.launch(
                ScanRun.nextStarted(camera, ImportPictureActivity.class.getName())));
        assertTrue(importer.isFinishing());

        assertTrue(ScanRun.await(() -> camera.getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container) instanceof ScanningFragment));
        String image = "file://" + camera.getImageFile().getAbsolutePath();
        assertTrue(ScanRun.await(() -> "s4-7105".equals(AppDatabase.getLabelScanDao().queryBuilder()
                .where(LabelScanDao.Properties.Image_id.eq(image)).unique().getProcessing_id())));
        assertTrue(camera.getImageFile().length() > 0);
        // The picked picture itself went up, not an empty file
        assertTrue(TestBackend.get().stored("v/9.0.0/upload-image-file").getAsJsonObject().get("length").getAsInt() > 1000);
    }

    @Test
    public void aCancelledPickClosesTheCameraWithNothingStored() {
        CaptureCameraActivity camera = deniedCamera(7106L);
        long scans = AppDatabase.getLabelScanDao().count();
        Intent importing = ScanRun.nextStarted(camera, ImportPictureActivity.class.getName());
        ImportPictureActivity importer = (ImportPictureActivity) ScanRun.launch(importing);
        shadowOf(importer).receiveResult(shadowOf(importer).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(importer).getResultCode());
        shadowOf(camera).receiveResult(importing, shadowOf(importer).getResultCode(), null);
        assertTrue(camera.isFinishing());
        assertEquals(scans, AppDatabase.getLabelScanDao().count());
    }
}
