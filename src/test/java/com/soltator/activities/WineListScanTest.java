package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.database.AppDatabase;
import app.jobs.UploadMenuImageJob;
import app.session.AppRun;
import app.session.ScanRun;
import app.session.TestBackend;
import app.ui2.BitmapStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import soltator.web.app.R;

/**
 * Job S5: the home screen's scan menu opens the camera for a wine list; its photo goes to the list
 * scanner, is uploaded, its matches fetched, stored, and shown in the results, each row naming its
 * wine, a tapped row's wine in the card. An empty photo is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class WineListScanTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        ScanRun.closeAll();
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aListPhotoFromHomeIsMatchedOnTheServerAndItsWinesShown() {
        MainActivity home = AppRun.signIn(7107L, "s5@scan.example");
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-menu-image-file\": {\"id\": 5501},"
                + "\"v/9.0.0/get-menu-scan?menu_scan_id=5501\": {\"id\": 5501, \"matches\": [{\"id\": 1, \"line\": 3, \"text\": \"House red\"},"
                + " {\"id\": 2, \"line\": 4, \"text\": \"Rioja Rsv 19\", \"vintage\": {\"id\": 5502, \"year\": 2019, \"statistics\": {\"ratingsAverage\": 4.2,"
                + " \"ratingsCount\": 42}, \"wine\": {\"id\": 5503, \"name\": \"Rioja Reserva\", \"winery\": {\"id\": 5504, \"name\": \"Bodegas Lara\"}}}}]}}").getAsJsonObject());
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);

        // The scan menu's wine list button opens the camera for a wine list
        AppRun.click(home, R.id.fab_winelist);
        CaptureCameraActivity camera = (CaptureCameraActivity) ScanRun.launch(ScanRun.nextStarted(home, CaptureCameraActivity.class.getName()));
        AppRun.click(camera, R.id.shutter);
        WineListScanActivity scan = (WineListScanActivity) ScanRun.launch(ScanRun.nextStarted(camera, WineListScanActivity.class.getName()));
        assertTrue(scan.useButton.isShown() && scan.useButton.getHeight() > 0 && scan.retakeButtonLayout.isShown());
        AppRun.click(scan, R.id.cameraUseButton);

        WineListResultActivity results = (WineListResultActivity) ScanRun.launch(ScanRun.nextStarted(scan, WineListResultActivity.class.getName()));
        assertEquals(5501L, results.wineListId);
        assertNotNull(AppDatabase.getVintageDao().load(5502L));
        assertTrue(TestBackend.get().stored("v/9.0.0/upload-menu-image-file").getAsJsonObject().get("length").getAsInt() > 0);

        // Each row names its match's wine, or shows the text read; a tapped row without one says so,
        // and Next steps to the row whose wine fills the card
        TextView unmatched = (TextView) results.wineListView.getChildAt(0);
        assertEquals("House red", unmatched.getText().toString());
        assertEquals("Rioja Reserva 2019", ((TextView) results.wineListView.getChildAt(1)).getText().toString());
        results.wineListView.performItemClick(unmatched, 0, 0);
        assertTrue(ScanRun.await(() -> results.noMatchView.getVisibility() == View.VISIBLE));
        assertEquals("\"House red\"", results.noMatchText.getText().toString());
        AppRun.click(results, R.id.next_button);
        assertTrue(ScanRun.await(() -> results.wineCard.getVisibility() == View.VISIBLE));
        assertEquals("Rioja Reserva 2019", results.wineNameText.getText().toString());
        assertEquals("Bodegas Lara", results.wineryText.getText().toString());
        assertEquals("4.2", results.ratingText.getText().toString());
    }

    @Test
    public void anEmptyListPhotoIsDroppedWithoutUpload() throws Throwable {
        String uploadPath = "/v/9.0.0/upload-menu-image-file";
        // Nothing uploaded yet in this test
        new OkHttpClient().newCall(new Request.Builder().url(TestBackend.get().baseUrl() + uploadPath).delete().build()).execute().close();
        File empty = BitmapStore.createImageFile();
        new UploadMenuImageJob(empty, 0, 0).onRun();
        assertFalse(empty.exists());
        assertNull(TestBackend.get().stored(uploadPath));
    }
}
