/*
 * On the page of vintage 7241 for user 7204, opens the structure sheet from the cherry row, moves
 * the second slider and confirms. Running the submit worker by hand must succeed. It must also
 * give the local user vintage the server id 7242 from the seeded add-wine answer and send
 * intensity 3 and tannin 4.5 to the structure endpoint.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.backend.BackendStandIn;
import com.soltator.workers.SubmitTasteCharacteristicsWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.session.WinePageRun;
import soltator.web.app.R;

/**
 * Job W10: on a red wine's page the user taps the taste summary and moves the structure sliders:
 * the wine is added for the user, its structure is sent, and the summary shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TasteStructureFeedbackTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        Thread.sleep(300);
        // Background work gets time to post its events, then the main looper delivers them before
        // the next test starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theMovedSlidersAreSentForTheUsersWine() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/add-wine?user_id=7204&vintage_id=7241\": {\"id\": 7242, \"vintage_id\": 7241}}")
                .getAsJsonObject());
        AppRun.signIn(7204L, "w10@review.example");
        VintageDetailsActivity page = WinePageRun.open(7241L);

        WinePageRun.row(page, "cherry").performClick();
        AppRun.idle();
        // The sheet is looked up by its class name, used as its fragment tag, after idle has let
        // the tap's transaction run.
        TasteCharacteristicsStructureFeedbackFragment sheet = (TasteCharacteristicsStructureFeedbackFragment) page.getSupportFragmentManager()
                .findFragmentByTag("TasteCharacteristicsStructureFeedbackFragment");
        RecyclerView rows = sheet.getDialog().findViewById(R.id.recycler_view_structure);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Red wine rows: intensity, tannin, sweetness, acidity. Tannin moved to 4.5.
        ((SeekBar) rows.getChildAt(1).findViewById(R.id.seek_bar)).setProgress(350);
        sheet.getDialog().findViewById(R.id.done).performClick();
        AppRun.idle();

        // The queue name joins the worker name with the sheet's local user vintage id, the same id
        // used below to load the row.
        ListenableWorker.Result result = new SubmitTasteCharacteristicsWorker(CoreApplication.instance,
                QueuedWork.params("SubmitTasteCharacteristicsWorker" + sheet.localUserVintageId)).doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        assertEquals(Long.valueOf(7242L), AppDatabase.getUserVintageDao().load(sheet.localUserVintageId).getId());
        JsonObject sent = backend.stored("v/9.0.0/create-user-vintage-structure").getAsJsonObject();
        // Intensity was not moved, so 3 is the value the untouched row sends.
        assertEquals(3f, sent.get("intensity").getAsFloat(), 0f);
        assertEquals(4.5f, sent.get("tannin").getAsFloat(), 0f);
        // Looks up a row showing 4.5 on the page, the summary reflecting the sent tannin.
        WinePageRun.row(page, "4.5");
    }
}
