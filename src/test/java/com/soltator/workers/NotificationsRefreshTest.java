/*
 * Runs the notifications load worker by hand for a user id stored in preferences, with the unread
 * count set to 3 beforehand. The backend answers only for user 6101, so the same helper covers a
 * fetch that stores a notification and one that finds nothing.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import app.database.AppDatabase;
import app.session.QueuedWork;
import app.session.TestBackend;

/** Job B5: the notifications refresh stores the user's notifications and resets the unread count. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsRefreshTest {

    private static ListenableWorker.Result refreshFor(long userId) {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-notifications?user_id=6101&offset=0&limit=50\": ["
                + "{\"id\": 6111, \"category\": \"social\", \"created_at\": \"2024-05-01T10:00:00Z\"}]}").getAsJsonObject());
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        // commit writes synchronously, so the worker reads this user id and the unread count of 3.
        prefs.edit().putLong("userId", userId).putInt("unread_notifications", 3).commit();
        // The worker gets no input data and takes the user from preferences.
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), Data.EMPTY);
        return new LoadUserNotificationsWorker(CoreApplication.instance, params).doWork();
    }

    @Test
    public void notificationsAreStoredAndTheUnreadCountReset() {
        assertEquals(ListenableWorker.Result.success(), refreshFor(6101L));
        assertNotNull(AppDatabase.getUserNotificationDao().load(6111L));
        assertEquals(0, CoreApplication.instance.getWinePreferences().getInt("unread_notifications", -1));
    }

    /** A failed fetch (the server has nothing for this user) keeps the unread count. */
    @Test
    public void aFailedFetchKeepsTheUnreadCount() {
        // The worker still reports success when the fetch for 6102 finds nothing, and the count
        // stays 3.
        assertEquals(ListenableWorker.Result.success(), refreshFor(6102L));
        assertEquals(3, CoreApplication.instance.getWinePreferences().getInt("unread_notifications", -1));
    }
}
