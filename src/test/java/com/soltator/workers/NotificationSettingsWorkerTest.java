/*
 * Opens the settings for a signed-in user whose notification settings come from the seeded
 * backend, toggles one e-mail switch, and reads the queued work straight from WorkManager's
 * database. The worker is then run by hand with that stored input. The body it sent is checked
 * against the toggled setting.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;

/** Job G2: the settings show the user's notification settings; a toggled one is queued and sent for the user. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsWorkerTest {

    @Test
    public void aToggledSettingIsQueuedAndSentForTheUser() throws Exception {
        // One setting, group 3 and type 7, starts with device delivery on and e-mail delivery off.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-notifications-settings?user_id=7102\": "
                + "[{\"groupId\": 3, \"typeId\": 7, \"deliverDevice\": true, \"deliverEmail\": false}]}").getAsJsonObject());
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7102, "notifications-7102@mail.example"));
        // The preference appears once the settings load, under a key built from group 3, type 7
        // and the e-mail channel.
        AppRun.await(() -> SettingsScreen.shown(settings).findPreference("pref_notification_3_7_email") != null);
        TextView title = SettingsScreen.row(settings, "pref_notification_3_7_email").findViewById(android.R.id.title);
        assertEquals("E-mails, type 7", title.getText().toString());
        SettingsScreen.tap(settings, "pref_notification_3_7_email");

        // The work is unique per preference: its name is the worker's class name followed by the
        // preference key, and the single tap queues exactly one entry.
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("SendNotificationsSettingsWorkerpref_notification_3_7_email").get();
        assertEquals(1, queued.size());
        // The queued input, as WorkManager would hand it to the worker (its database is read off the main thread)
        Data input = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(CoreApplication.instance)
                .getWorkDatabase().workSpecDao().getWorkSpec(queued.get(0).getId().toString()).input).get();
        // The worker gets a fresh id with the input WorkManager stored for the queued entry.
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), input);
        assertEquals(ListenableWorker.Result.success(), new SendNotificationsSettingsWorker(CoreApplication.instance, params).doWork());

        JsonObject sent = TestBackend.get().stored("v/9.0.0/update-user-notifications-settings").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(3, sent.get("groupId").getAsInt());
        assertEquals(7, sent.get("typeId").getAsInt());
        // The tap turned e-mail delivery on, and device delivery is sent unchanged as true.
        assertTrue(sent.get("deliverEmail").getAsBoolean());
        assertTrue(sent.get("deliverDevice").getAsBoolean());
    }
}
