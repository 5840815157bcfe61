/*
 * Delivers hand-built RemoteMessage payloads to FcmListenerService.onMessageReceived under
 * Robolectric and checks the notification that reaches the shadowed NotificationManager. Each test
 * calls TestBackend.get(), builds a fresh service and delivers its messages. It then calls
 * awaitNotification, which polls until a notification is posted, so the service may post it after
 * the call returns. The checks read the notification's extras, its content intent and its action
 * intents through Robolectric shadows.
 */
package com.soltator.firebase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.soltator.CoreApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import com.soltator.marketsection.activities.FetchVintageInfoActivity;
import app.session.AppRun;
import app.session.TestBackend;

/**
 * Job B1: a push message from FCM is shown as a notification with its title and text; a tap goes
 * where its data says (the link of its cta_url). A CRM push (job B4) shows its picture and its
 * call-to-action button.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Polls the shadow NotificationManager every 20 ms for up to 10 seconds until a notification
     * is posted, then requires exactly one and returns it. If none arrives in time, the size
     * assertion fails with 0. Two posted notifications fail it too, so each test must lead to a
     * single notification.
     */
    static Notification awaitNotification() throws InterruptedException {
        ShadowNotificationManager manager = shadowOf((NotificationManager) CoreApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE));
        // The loop stops at the first poll that sees a notification or once the deadline passes;
        // either way the assertion below decides the outcome.
        for (long end = System.currentTimeMillis() + 10_000; manager.size() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(1, manager.size());
        return manager.getAllNotifications().get(0);
    }

    @Test
    public void aPushIsShownAndItsTapOpensItsLink() throws Exception {
        TestBackend.get();
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                .addData("message", "Your order has shipped").addData("title", "Order 4411")
                .addData("cta_url", "https://www.wineapp.example/wines/4412").build());

        Notification shown = awaitNotification();
        assertEquals("Order 4411", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order has shipped", shown.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the Intent wrapped in the PendingIntent that fires on tap, so its
        // component and data can be checked without firing it.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // The tap routes to FetchVintageInfoActivity, and the cta_url data becomes the intent's
        // data string, checked on the next line.
        assertEquals(FetchVintageInfoActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://www.wineapp.example/wines/4412", tap.getDataString());
    }

    @Test
    public void aCrmPushShowsItsPictureAndButton() throws Exception {
        TestBackend.get();
        AppRun.providers();
        // A real 40×20 PNG is written to the app's cache dir and passed as a file Uri, so the
        // service can load the picture from disk; the width check below expects 40.
        File image = new File(CoreApplication.instance.getCacheDir(), "crm-4420.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example")
                .addData("message", "Two bottles for one").addData("category", "RICH_PUSH_CRM")
                .addData("image_url", Uri.fromFile(image).toString()).addData("cta_text", "Buy this now!")
                .addData("cta_url", "https://www.wineapp.example/wines/4421").build());

        Notification shown = awaitNotification();
        Bitmap picture = shown.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(40, picture.getWidth());
        // The cta_text becomes the title of the first action, and the cta_url becomes that
        // action's intent data.
        assertEquals("Buy this now!", shown.actions[0].title.toString());
        assertEquals("https://www.wineapp.example/wines/4421", shadowOf(shown.actions[0].actionIntent).getSavedIntent().getDataString());
    }

    /** A notification-only push shows its notification title as the text; a push with neither shows nothing. */
    @Test
    public void aNotificationPushUsesItsTitleAndAnEmptyOneIsDropped() throws Exception {
        TestBackend.get();
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        // A data-only message with neither message nor title; the single-notification check in
        // awaitNotification proves it posted nothing.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example").addData("type", "promo").build());
        // The bundle shapes a RemoteMessage the way the Firebase library reads a notification
        // payload: "gcm.n.e" marks that a notification part is present and "gcm.n.title" gives its
        // title.
        Bundle notificationPush = new Bundle();
        notificationPush.putString("gcm.n.e", "1");
        notificationPush.putString("gcm.n.title", "Back in stock");
        service.onMessageReceived(new RemoteMessage(notificationPush));
        // The pause gives the first message time to post a notification if it were going to,
        // before awaitNotification returns on the first one it sees.
        Thread.sleep(300);

        Notification shown = awaitNotification();
        assertEquals("Back in stock", shown.extras.getString(Notification.EXTRA_TEXT));
        // With no title in the payload, the notification title must be the app name.
        assertEquals(CoreApplication.instance.getString(soltator.web.app.R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
