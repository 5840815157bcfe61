package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import app.session.QueuedWork;
import app.session.TestBackend;
import notifications.NotificationsSettingsEvent;

/** Job G2: a toggled notification group is queued once per setting and sent for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsWorkerTest {
    public final List<NotificationsSettingsEvent> saved = new ArrayList<>();

    @Subscribe
    public void onSaved(NotificationsSettingsEvent event) {
        saved.add(event);
    }

    @Test
    public void aToggledGroupIsQueuedOnceAndSentForTheUser() throws Exception {
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        SendNotificationsSettingsWorker.enqueueNotificationsSettings("pref_push_offers", true, 3, 7, false, false);
        SendNotificationsSettingsWorker.enqueueNotificationsSettings("pref_push_offers", true, 3, 7, true, false);
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("SendNotificationsSettingsWorkerpref_push_offers").get();
        assertEquals(1, queued.size());

        EventBus.getDefault().register(this);
        // The queued input, as WorkManager would hand it to the worker (its database is read off the main thread)
        Data input = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(CoreApplication.instance)
                .getWorkDatabase().workSpecDao().getWorkSpec(queued.get(0).getId().toString()).input).get();
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), input);
        assertEquals(ListenableWorker.Result.success(), new SendNotificationsSettingsWorker(CoreApplication.instance, params).doWork());
        EventBus.getDefault().unregister(this);

        JsonObject sent = TestBackend.get().stored("v/9.0.0/update-user-notifications-settings").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(3, sent.get("groupId").getAsInt());
        assertEquals(7, sent.get("typeId").getAsInt());
        assertTrue(sent.get("deliverEmail").getAsBoolean());
        assertEquals(1, saved.size());
        assertEquals(7, saved.get(0).notifications.get(0).getTypeId());
    }
}
