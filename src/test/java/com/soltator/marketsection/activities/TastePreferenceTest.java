package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.workers.SendWinePreferenceWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Executors;

import app.database.AppDatabase;
import app.explore.ExploreFilterType;
import app.session.QueuedWork;
import app.session.TestBackend;

/** Job X3: disliking a searched region stores the preference at once and the queued work sends it. */
@RunWith(RobolectricTestRunner.class)
public class TastePreferenceTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDislikedRegionIsStoredAndSent() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/create-wine-preference?user_id=411\": {\"interested\": [],"
                + " \"uninterested\": [{\"id\": 6602, \"objectId\": 6601, \"objectTypeId\": \"REGION\", \"typeOf\": \"DECLARED\"}],"
                + " \"wineTypes\": []}}").getAsJsonObject());
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 411L).commit();
        TasteProfileSearchUserWinePreferenceActivity signal = Robolectric.buildActivity(
                TasteProfileSearchUserWinePreferenceActivity.class, new Intent()
                        .putExtra("taste profile search type", ExploreFilterType.REGION)
                        .putExtra("taste profile search type id", 6601L)).setup().get();
        signal.dislikeButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(signal).getResultCode());
        assertFalse(shadowOf(signal).getResultIntent().getBooleanExtra("taste profile search signal type", true));
        List<UserWinePreference> declared = AppDatabase.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.ObjectId.eq(6601L), UserWinePreferenceDao.Properties.UserId.eq(411L)).list();
        UserWinePreference stored = declared.get(declared.size() - 1);
        assertEquals(WinePreferenceGroup.UNINTERESTED, stored.getWinePreferenceGroup());
        assertEquals(ObjectTypeId.REGION, stored.getObjectTypeId());

        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork(
                SendWinePreferenceWorker.buildQueueName(ObjectTypeId.REGION, 6601L, WinePreferenceGroup.UNINTERESTED)).get();
        WorkInfo work = queued.get(queued.size() - 1);
        // The queued input, read off the main thread as WorkManager's own database wants
        Data input = Executors.newSingleThreadExecutor().submit(() -> ((WorkManagerImpl) WorkManager.getInstance(CoreApplication.instance))
                .getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input).get();
        WorkerParameters params = QueuedWork.params(work.getId(), input);
        assertEquals(ListenableWorker.Result.success(), new SendWinePreferenceWorker(CoreApplication.instance, params).doWork());
        JsonObject sent = TestBackend.get().stored("v/9.0.0/create-wine-preference").getAsJsonObject()
                .getAsJsonArray("uninterested").get(0).getAsJsonObject();
        assertEquals(6601L, sent.get("object_id").getAsLong());
        assertEquals(1, AppDatabase.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.Id.eq(6602L)).count());
    }
}
