/*
 * Runs the sign-up reminder workers by hand with one fixed notification payload and checks
 * Robolectric's notification shadow. With no userId stored, one notification appears with the
 * input's title, text and action, and its tap opens SplashActivity carrying the cta_url as data.
 * With a userId stored, nothing is shown. The notification can be posted after doWork returns, so
 * both tests wait before counting.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.UUID;
import app.session.QueuedWork;

/**
 * Job B4: timed CRM and sign-up reminder work shows a local notification with its call to action
 * (a link the app has no screen for opens the app with it); reminders skip signed-in users.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledNotificationTest {

    private static WorkerParameters params() {
        // The keys message, title, cta_text and cta_url feed the notification's text, title,
        // action label and tap data, as the first test's asserts pair them.
        Data input = new Data.Builder().putString("message", "Rate the wines you tried this week")
                .putString("title", "Weekly tasting").putString("cta_text", "Rate them")
                .putString("cta_url", "wineapp:my-wines").build();
        return QueuedWork.params(UUID.randomUUID(), input);
    }

    private static ShadowNotificationManager notifications() {
        // The shadow records each notification posted through the app's NotificationManager.
        return shadowOf((NotificationManager) CoreApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aSignedOutUserGetsTheDayOneReminder() throws Exception {
        CoreApplication.instance.getWinePreferences().edit().remove("userId").commit();
        assertEquals(ListenableWorker.Result.success(), new SignupFirstDayReminderWorker(CoreApplication.instance, params()).doWork());
        // doWork returning does not mean the notification has been posted, so this polls every 20
        // ms for up to 10 seconds; the assert below fails if none arrived.
        for (long end = System.currentTimeMillis() + 10_000; notifications().size() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(1, notifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("Weekly tasting", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Rate the wines you tried this week", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Rate them", shown.actions[0].title.toString());
        // getSavedIntent unwraps the PendingIntent; the app has no screen for this link, so it
        // reaches SplashActivity as the intent's data.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("wineapp:my-wines", tap.getDataString());
    }

    @Test
    public void aSignedInUserGetsNoReminder() throws Exception {
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        assertEquals(ListenableWorker.Result.success(), new SignupThirdDayReminderWorker(CoreApplication.instance, params()).doWork());
        // There is nothing to wait for when no notification is expected, so a fixed 300 ms pause
        // comes before the check for zero.
        Thread.sleep(300);
        assertEquals(0, notifications().size());
    }
}
