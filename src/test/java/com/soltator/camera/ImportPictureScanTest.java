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
import com.soltator.activities.UnmatchedMenuPreviewActivity;
import com.soltator.activities.WineListScanActivity;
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
 * Job S4: where the camera may not be used, the camera, or a wine list's retake, imports a photo
 * from the gallery instead; the picked photo is scanned as a picture of the camera is. A cancelled
 * pick closes the camera with nothing stored.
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

    // Signed in earlier, the user taps a scan link, which starts the app: it opens the camera in the
    // link's scan mode, whose camera the user does not allow
    private static CaptureCameraActivity deniedCamera(long userId, String scanMode) {
        AppRun.signIn(userId, "s4-" + userId + "@scan.example");
        shadowOf(CoreApplication.instance).denyPermissions(Manifest.permission.CAMERA);
        LaunchActivity.firstLaunch.set(true);
        Activity home = ScanRun.launch(AppRun.link("https://www.wineapp.example/market?scan_mode=" + scanMode));
        CaptureCameraActivity camera = (CaptureCameraActivity) ScanRun.launch(ScanRun.nextStarted(home, CaptureCameraActivity.class.getName()));
        String[] asked = shadowOf(camera).getLastRequestedPermission().requestedPermissions;
        camera.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED});
        return camera;
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsScannedAsTheLabel() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\","
                + " \"processing_id\": \"s4-7105\"}, \"v/9.0.0/get-label?processing_id=s4-7105\": {\"match_status\": \"NotFound\"}}").getAsJsonObject());
        CaptureCameraActivity camera = deniedCamera(7105L, "SINGLE");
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

    // The list scanner finds no wine on the imported list; its preview's Retake, still without the
    // camera, imports another, which no camera waits for: the list scanner takes it and uploads it
    @Test
    public void aListPhotoImportedOnTheUnmatchedPreviewsRetakeIsScannedAsAList() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-menu-image-file\": {\"id\": 5611},"
                + " \"v/9.0.0/get-menu-scan?menu_scan_id=5611\": {\"id\": 5611, \"matches\": []}}").getAsJsonObject());
        CaptureCameraActivity camera = deniedCamera(7114L, "WINE_LIST");
        ScanRun.answer((ImportPictureActivity) ScanRun.launch(ScanRun.nextStarted(camera, ImportPictureActivity.class.getName())));
        WineListScanActivity scan = (WineListScanActivity) ScanRun.launch(ScanRun.nextStarted(camera, WineListScanActivity.class.getName()));
        AppRun.click(scan, R.id.cameraUseButton);
        UnmatchedMenuPreviewActivity preview = (UnmatchedMenuPreviewActivity) ScanRun.launch(
                ScanRun.nextStarted(scan, UnmatchedMenuPreviewActivity.class.getName()));
        AppRun.click(preview, R.id.cameraRetakeImg);
        ImportPictureActivity importer = ScanRun.answer((ImportPictureActivity) ScanRun.launch(
                ScanRun.nextStarted(preview, ImportPictureActivity.class.getName())));

        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-menu-image-file\": {\"id\": 5612},"
                + " \"v/9.0.0/get-menu-scan?menu_scan_id=5612\": {\"id\": 5612, \"matches\": []}}").getAsJsonObject());
        WineListScanActivity rescan = (WineListScanActivity) ScanRun.launch(ScanRun.nextStarted(importer, WineListScanActivity.class.getName()));
        assertTrue(rescan.imageFile.length() > 1000 && !rescan.imageFile.equals(scan.imageFile));
        AppRun.click(rescan, R.id.cameraUseButton);
        assertEquals(5612, ((UnmatchedMenuPreviewActivity) ScanRun.launch(
                ScanRun.nextStarted(rescan, UnmatchedMenuPreviewActivity.class.getName()))).menuId);
    }

    @Test
    public void aCancelledPickClosesTheCameraWithNothingStored() {
        CaptureCameraActivity camera = deniedCamera(7106L, "SINGLE");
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
