package com.soltator.usercorrections.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.winedetails.NonVintageLabelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.ScanRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job S7: a label the backend finds no wine for opens its scan result, which offers to send the
 * user's wine to the experts; once confirmed, the label goes back to be matched again and takes the
 * server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SendScanToExpertsTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        ScanRun.closeAll();
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLabelWithNoWineFoundIsSentToTheExpertsForMatchingAgain() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\","
                + " \"processing_id\": \"s7-7112\"}, \"v/9.0.0/get-label?processing_id=s7-7112\": {\"match_status\": \"NotFound\"},"
                + " \"v/9.0.0/edit-label?label_id=s7-7112&add_to_collection=false&start_matching=true\": {\"id\": 7712,"
                + " \"processing_id\": \"s7-7112\", \"match_status\": \"InProgress\"}}").getAsJsonObject());
        CaptureCameraActivity camera = ScanRun.camera(AppRun.signIn(7112L, "s7@scan.example"));
        AppRun.click(camera, R.id.shutter);
        NonVintageLabelActivity result = (NonVintageLabelActivity) ScanRun.launch(
                ScanRun.nextStarted(camera, NonVintageLabelActivity.class.getName()));
        LabelScan scan = result.labelScan;
        assertEquals(MatchStatus.NotFound, scan.getMatch_status());

        AppRun.click(result, R.id.send_to_experts);
        EditWineActivity edit = (EditWineActivity) ScanRun.launch(ScanRun.nextStarted(result, EditWineActivity.class.getName()));
        edit.sendToExpertsButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(ScanRun.await(() -> Long.valueOf(7712L).equals(AppDatabase.getLabelScanDao().load(scan.getLocal_id()).getId())));
        assertEquals(MatchStatus.InProgress, AppDatabase.getLabelScanDao().load(scan.getLocal_id()).getMatch_status());
    }
}
