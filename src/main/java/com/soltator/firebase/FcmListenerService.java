/*
 * Handles push-message callbacks. Incoming messages go onto one background thread for handling. A
 * refreshed token is saved to preferences and passed to the Adjust SDK, and it is also registered
 * with the user session when a user id is set. The static showNotification builds a notification
 * from a type and a data map and posts it, logging a JSONException instead of throwing it.
 */
package com.soltator.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.RemoteMessage;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Notification;

import app.runnables2.DispatchRunnable;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messaging.BaseMessagingService;

import org.json.JSONException;

import app.ui2.NotificationHelper;

import app.session.UserSession;

/**
 * Listens for received FCM messages.
 */
public class FcmListenerService extends BaseMessagingService {
    public SharedPreferences prefs;

    /**
     * Static, so every instance shares one worker thread and messages are handled one at a time in
     * the order they arrive.
     */
    private static final ExecutorService DISPATCH_EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public final void onMessageReceived(final RemoteMessage remoteMessage) {
        // Messages are handed to a shared single-thread executor, so handling never runs on the
        // thread that delivered the message.
        DISPATCH_EXECUTOR.execute(new DispatchRunnable(17, this, remoteMessage));
    }

    @Override
    public final void onNewToken(String str) {
        // apply() writes asynchronously, and the token is stored whether or not a user is signed
        // in.
        prefs.edit().putString("push_token", str).apply();
        Adjust.setPushToken(str, getApplicationContext());
        // Session registration runs only for a positive current user id; otherwise the token is
        // just stored and handed to Adjust.
        if (CoreApplication.getCurrentUserId() > 0L) {
            UserSession.registerPushToken(str);
        }
    }

    public static void showNotification(Context context, String type, Map<String, String> data) {
        final Notification notification = NotificationHelper.buildNotification(context.getResources(), type, data);

        try {
            NotificationHelper.postNotification(context, notification);
        } catch (JSONException e) {
            Log.e("FcmListenerService", "JSONException: " + e);
        }
    }
}
