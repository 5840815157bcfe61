package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.winedetails.NonVintageLabelActivity;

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
 * Job S3: a label the backend finds unusable opens its scan result with the unusable-scan row;
 * Retake takes a new photo for that scan, which drops the old match and is uploaded in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class RetakeLabelTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        ScanRun.closeAll();
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anUnusableLabelIsRetakenAndTheNewPhotoUploaded() {
        MainActivity home = AppRun.signIn(7104L, "s3@scan.example");
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\","
                + " \"processing_id\": \"s3-7104\"}, \"v/9.0.0/get-label?processing_id=s3-7104\": {\"id\": 4301,"
                + " \"match_status\": \"UnusableBlurry\"}}").getAsJsonObject());
        CaptureCameraActivity camera = ScanRun.camera(home);
        AppRun.click(camera, R.id.shutter);

        NonVintageLabelActivity result = (NonVintageLabelActivity) ScanRun.launch(
                ScanRun.nextStarted(camera, NonVintageLabelActivity.class.getName()));
        assertEquals(MatchStatus.UnusableBlurry, result.labelScan.getMatch_status());
        assertEquals(View.VISIBLE, result.findViewById(R.id.retake).getVisibility());
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\","
                + " \"processing_id\": \"s3-retaken-7104\"}, \"v/9.0.0/get-label?processing_id=s3-retaken-7104\":"
                + " {\"match_status\": \"NotFound\"}}").getAsJsonObject());
        AppRun.click(result, R.id.retake);

        Intent retake = ScanRun.nextStarted(result, CaptureCameraActivityForRetake.class.getName());
        CaptureCameraActivityForRetake retakeCamera = (CaptureCameraActivityForRetake) ScanRun.launch(retake);
        AppRun.click(retakeCamera, R.id.shutter);
        long scanId = result.labelScan.getLocal_id();
        assertTrue(ScanRun.await(() -> "s3-retaken-7104".equals(AppDatabase.getLabelScanDao().load(scanId).getProcessing_id())));
        LabelScan scan = AppDatabase.getLabelScanDao().load(scanId);
        assertEquals(retakeCamera.getImageFile().getName(), scan.getImage_id());
        assertNull(scan.getId());
        assertTrue(TestBackend.get().stored("v/9.0.0/upload-image-file").getAsJsonObject().get("length").getAsInt() > 0);
    }
}
