package com.soltator.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import app.session.TestBackend;

/** Job B1: a push message from FCM is shown as a notification with its title and text. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    static Notification awaitNotification() throws InterruptedException {
        ShadowNotificationManager manager = shadowOf((NotificationManager) CoreApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE));
        for (long end = System.currentTimeMillis() + 10_000; manager.size() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(1, manager.size());
        return manager.getAllNotifications().get(0);
    }

    @Test
    public void aPushIsShownAsANotification() throws Exception {
        TestBackend.get();
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                .addData("message", "Your order has shipped").addData("title", "Order 4411").build());

        Notification shown = awaitNotification();
        assertEquals("Order 4411", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order has shipped", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    /** A notification-only push shows its notification title as the text; a push with neither shows nothing. */
    @Test
    public void aNotificationPushUsesItsTitleAndAnEmptyOneIsDropped() throws Exception {
        TestBackend.get();
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example").addData("type", "promo").build());
        Bundle notificationPush = new Bundle();
        notificationPush.putString("gcm.n.e", "1");
        notificationPush.putString("gcm.n.title", "Back in stock");
        service.onMessageReceived(new RemoteMessage(notificationPush));
        Thread.sleep(300);

        Notification shown = awaitNotification();
        assertEquals("Back in stock", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(CoreApplication.instance.getString(soltator.web.app.R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
