package com.soltator.viewModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.soltator.databasemanager.vivinomodels.UserNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.database.AppDatabase;
import kotlin.Unit;

/** Job H8: the inbox shows the stored notifications, newest first, then goes on. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsInboxTest {

    @Test
    public void storedNotificationsAreShownNewestFirst() throws Exception {
        // The device database lives on through the run: start from no stored notifications
        AppDatabase.getUserNotificationDao().deleteAll();
        AppDatabase.getUserNotificationDao().insertOrReplace(new UserNotification(1L, new Date(1_000L), "social", "older", null, null));
        AppDatabase.getUserNotificationDao().insertOrReplace(new UserNotification(2L, new Date(2_000L), "social", "newer", null, null));

        AtomicReference<List<? extends UserNotification>> shown = new AtomicReference<>();
        AtomicReference<Boolean> wentOn = new AtomicReference<>(false);
        NotificationsViewModel.Companion.loadUserNotifications(message -> {
            wentOn.set(true);
            return true;
        }, notifications -> {
            shown.set(notifications);
            return Unit.INSTANCE;
        });
        for (long end = System.currentTimeMillis() + 10_000; shown.get() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(shown.get());
        assertEquals(2, shown.get().size());
        assertEquals(Long.valueOf(2L), shown.get().get(0).getId());
        assertEquals(true, wentOn.get());
    }
}
