/*
 * Drives a signed-in user through the wine-list scan path to the unmatched preview. Home's
 * wine-list button opens the camera, the shutter leads to the list scanner, and using the photo
 * ends on UnmatchedMenuPreviewActivity. The seeded backend answers the upload with id 5601 and the
 * scan fetch with no matches. The test then checks that the preview's explanation link opens the
 * about screen, and that Retake starts the wine-list camera, finishes the preview and sends a
 * delete carrying 5601.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.camera.ScanSource;
import app.session.AppRun;
import app.session.CartRun;
import app.session.OnScreen;
import app.session.ScanRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job S6: a list photo the server finds no wine on can be retaken (its scan dropped on the server, the camera reopened) or explained. */
@RunWith(RobolectricTestRunner.class)
public class UnmatchedListPreviewTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        ScanRun.closeAll();
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void retakeDropsTheScanOnTheServerAndReopensTheListCamera() {
        MainActivity home = AppRun.signIn(7113L, "s6@scan.example");
        // The empty matches array is what sends the list scanner to the unmatched preview; with
        // matches it goes to the results screen instead.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-menu-image-file\": {\"id\": 5601},"
                + " \"v/9.0.0/get-menu-scan?menu_scan_id=5601\": {\"id\": 5601, \"matches\": []}}").getAsJsonObject());
        // Granted before the click so that the wine-list button gets to open the camera.
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        AppRun.click(home, R.id.fab_winelist);
        CaptureCameraActivity camera = (CaptureCameraActivity) ScanRun.launch(ScanRun.nextStarted(home, CaptureCameraActivity.class.getName()));
        AppRun.click(camera, R.id.shutter);
        WineListScanActivity scan = (WineListScanActivity) ScanRun.launch(ScanRun.nextStarted(camera, WineListScanActivity.class.getName()));
        AppRun.click(scan, R.id.cameraUseButton);
        UnmatchedMenuPreviewActivity preview = (UnmatchedMenuPreviewActivity) ScanRun.launch(
                ScanRun.nextStarted(scan, UnmatchedMenuPreviewActivity.class.getName()));
        assertTrue(OnScreen.seen(CartRun.shown(preview, "Retake")) && OnScreen.seen(CartRun.shown(preview, "Cancel")));

        // Robolectric's getNextStartedActivity takes the intent off the queue, so this check
        // consumes the about screen's intent and the call after the retake click sees only the
        // camera's.
        AppRun.click(preview, R.id.oopsNotWineLabel_txt);
        assertEquals(AboutWineListScannerActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        AppRun.click(preview, R.id.cameraRetakeImg);
        Intent retake = shadowOf(preview).getNextStartedActivity();
        assertEquals(CaptureCameraActivity.class.getName(), retake.getComponent().getClassName());
        // The camera is told to reopen in wine-list mode rather than label mode, through the
        // arg_mode extra.
        assertEquals(ScanSource.WINE_LIST, retake.getSerializableExtra("arg_mode"));
        assertTrue(preview.isFinishing());
        // The delete is sent from background work, so the test polls until the backend has stored
        // it; reading it at once could find nothing yet.
        assertTrue(ScanRun.await(() -> TestBackend.get().stored("DELETE v/9.0.0/delete-menu-scan") != null));
        // The id the upload returned (5601) comes back as the delete's menu_scan_id, compared as a
        // string.
        assertEquals("5601", TestBackend.get().stored("DELETE v/9.0.0/delete-menu-scan").getAsJsonObject().get("menu_scan_id").getAsString());
    }
}
