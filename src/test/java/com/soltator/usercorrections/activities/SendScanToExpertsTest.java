package com.soltator.usercorrections.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job S7: a wrongly matched scan, once confirmed, goes back to be matched again and takes the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class SendScanToExpertsTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aConfirmedScanIsSentForMatchingAgain() throws Exception {
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 407L).commit();
        LabelScan scan = new LabelScan();
        scan.setUser_id(407L);
        scan.setMatch_status(MatchStatus.Matched);
        AppDatabase.getLabelScanDao().insert(scan);
        String processingId = "s7-" + scan.getLocal_id();
        scan.setProcessing_id(processingId);
        scan.update();
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(407L);
        userVintage.setLocal_label_id(scan.getLocal_id());
        AppDatabase.getUserVintageDao().insert(userVintage);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", 7700L + scan.getLocal_id());
        answer.addProperty("processing_id", processingId);
        answer.addProperty("match_status", "InProgress");
        JsonObject seed = new JsonObject();
        seed.add("v/9.0.0/edit-label?label_id=" + processingId + "&add_to_collection=false&start_matching=true", answer);
        TestBackend.get().seed(seed);

        EditWineActivity edit = Robolectric.buildActivity(EditWineActivity.class,
                new Intent().putExtra("local_id", userVintage.getLocal_id())).setup().get();
        edit.sendToExpertsButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(MatchStatus.InProgress, AppDatabase.getLabelScanDao().load(scan.getLocal_id()).getMatch_status());

        for (int i = 0; i < 300 && scan.getId() == null; i++) {
            Thread.sleep(100);
            AppDatabase.getLabelScanDao().refresh(scan);
        }
        assertEquals(Long.valueOf(7700L + scan.getLocal_id()), scan.getId());
    }
}
