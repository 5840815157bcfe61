/*
 * Opens the report sheet for comment 5705 with two seeded report types. It waits for the
 * "Offensive" row, taps it, then waits for the confirmation screen and checks the signal sent to
 * the backend. Each wait pairs sleeps with main-looper idling so that results posted by background
 * work are delivered.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.session.TestBackend;

/** Job R5: reporting a comment sends the chosen reason for it and shows the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ReportContentTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPickedReasonIsSentAndConfirmed() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-u-g-c-report-types\": ["
                + "{\"id\": 3, \"description\": \"Spam\"}, {\"id\": 4, \"description\": \"Offensive\"}]}").getAsJsonObject());
        UGCReportTypeWithBottomSheetBehaviour report = Robolectric.buildActivity(UGCReportTypeWithBottomSheetBehaviour.class,
                new Intent().putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.COMMENT).putExtra("UGC_REPORT_OBJECT_ID", 5705L))
                .setup().get();
        ArrayList<View> rows = new ArrayList<>();
        // Up to 100 rounds of 50 ms, about 5 s. The decor view search covers the sheet's rows, and
        // if none appears rows.get(0) throws.
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            report.getWindow().getDecorView().findViewsWithText(rows, "Offensive", View.FIND_VIEWS_WITH_TEXT);
        }
        ((View) rows.get(0).getParent()).performClick();

        Intent confirmation = null;
        // getNextStartedActivity returns null until an activity is started, so this polls the same
        // way.
        for (int i = 0; i < 100 && confirmation == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            confirmation = shadowOf(report).getNextStartedActivity();
        }
        assertEquals(ReportSubmittedActivityWithBottomSheetBehaviour.class.getName(), confirmation.getComponent().getClassName());
        JsonObject signal = TestBackend.get().stored("v/9.0.0/send-signal").getAsJsonObject();
        // The signal's value is the picked type's id, 4 for "Offensive", and its metadata carries
        // the reported object's id.
        assertEquals(4L, signal.get("value").getAsLong());
        assertEquals(5705L, signal.getAsJsonObject("metadata").get("object_id").getAsLong());
    }
}
