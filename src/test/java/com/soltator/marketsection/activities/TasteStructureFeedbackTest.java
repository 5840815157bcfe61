package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.workers.SubmitTasteCharacteristicsWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job W10: the moved taste sliders are saved: the wine is added for the user, then its structure is sent. */
@RunWith(RobolectricTestRunner.class)
public class TasteStructureFeedbackTest {

    @Test
    public void theMovedSlidersAreSentForTheUsersWine() throws Exception {
        BackendStandIn backend = TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/add-wine?user_id=5&vintage_id=91201\": {\"id\": 7201, \"vintage_id\": 91201}}")
                .getAsJsonObject());
        AppDatabase.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Vintage_id.eq(91201L))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TasteCharacteristics.Structure typical = new TasteCharacteristics.Structure();
        typical.intensity = 4f;
        Bundle args = new Bundle();
        args.putLong("VINTAGE_ID", 91201L);
        args.putSerializable("ARG_WINE_TYPE", WineType.RED);
        args.putSerializable("ARG_TASTE_CHARACTERISTICS_STRUCTURE", typical);
        TasteCharacteristicsStructureFeedbackFragment sheet = new TasteCharacteristicsStructureFeedbackFragment();
        sheet.setArguments(args);
        sheet.show(host.getSupportFragmentManager(), "structure");
        ShadowLooper.idleMainLooper();

        RecyclerView rows = sheet.getDialog().findViewById(R.id.recycler_view_structure);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Red wine rows: intensity, tannin, sweetness, acidity. Tannin moved to 4.5.
        ((SeekBar) rows.getChildAt(1).findViewById(R.id.seek_bar)).setProgress(350);
        sheet.getDialog().findViewById(R.id.done).performClick();

        ListenableWorker.Result result = new SubmitTasteCharacteristicsWorker(CoreApplication.instance,
                QueuedWork.params("SubmitTasteCharacteristicsWorker" + sheet.localUserVintageId)).doWork();
        assertEquals(ListenableWorker.Result.success(), result);
        assertEquals(Long.valueOf(7201L), AppDatabase.getUserVintageDao().load(sheet.localUserVintageId).getId());
        JsonObject sent = backend.stored("v/9.0.0/create-user-vintage-structure").getAsJsonObject();
        assertEquals(4f, sent.get("intensity").getAsFloat(), 0f);
        assertEquals(4.5f, sent.get("tannin").getAsFloat(), 0f);
        assertEquals(3f, sent.get("acidity").getAsFloat(), 0f);
    }
}
