package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

import app.session.QueuedWork;
import app.session.TestBackend;
import events.SettingsUpdatedEvent;
import prefs.PreferenceListener;

/**
 * Issue 13 and job G1: a changed profile setting of a signed-in user is queued by the app's
 * preference listener on WorkManager and uploaded by SendSettingsWorker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSyncWorkerTest {

    @Test
    public void aChangedProfileSettingIsQueuedAndUploadedByTheSettingsWorker() throws Exception {
        BackendStandIn backend = TestBackend.get();
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        prefs.edit().putLong("userId", 5L).commit();
        prefs.edit().putString("pref_key_first_name", "Ana").commit();

        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("queue_settings").get();
        assertEquals(1, queued.size());
        assertEquals(WorkInfo.State.ENQUEUED, queued.get(0).getState());

        // WorkManager waits for a network that Robolectric never reports, so the worker runs here.
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), Data.EMPTY);
        assertEquals(ListenableWorker.Result.success(), new SendSettingsWorker(CoreApplication.instance, params).doWork());
        assertEquals("Ana", backend.stored("v/9.0.0/update-user-settings").getAsJsonObject()
                .get("pref_key_first_name").getAsString());
    }

    /** Issue 6: the upload's event, posted on the bus, reaches the listener the app registered. */
    @Test
    public void theSettingsUpdatedEventEndsThePendingUpload() {
        PreferenceListener.current.syncListener.hasPendingChanges = true;
        EventBus.getDefault().post(new SettingsUpdatedEvent(null));
        assertFalse(PreferenceListener.current.syncListener.hasPendingChanges);
    }
}
